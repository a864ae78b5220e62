/*
 * Loads images for the preview library's IZoomMediaLoader through Glide. Web addresses are fetched
 * and cached on disk, and anything else is read as a local file path. Each result is scaled to fit
 * inside the target view.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.previewlibrary.loader.IZoomMediaLoader;

import java.io.File;

/**
 * 图片预览（ImagePreview）的图片加载：网址用 Glide 直接加载，其余当作本地文件路径
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Any missing argument ends the call silently and leaves the view untouched.
        if (context == null || imageView == null || path == null) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
        } else {
            // A local path is wrapped as a file Uri and skips Glide's disk cache, since the source
            // is already a file on the device.
            Glide.with(context)
                    .load(Uri.fromFile(new File(path)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .into(imageView);
        }
    }
}
