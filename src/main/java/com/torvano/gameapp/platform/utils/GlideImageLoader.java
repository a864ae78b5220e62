/*
 * Adapts ImagePicker's ImageLoader interface to Glide. The picker's file path becomes a file Uri,
 * and the decoded image is center-cropped into the target view.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器（ImagePicker）的图片加载：用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // A null activity, view or path makes the call a no-op, so the view keeps whatever it
        // showed before.
        if (activity == null || imageView == null || path == null) {
            return;
        }
        DrawableRequestBuilder<Uri> request = Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .centerCrop()
                // 本地文件不做磁盘缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // 只在给出尺寸时按尺寸解码，否则按控件大小
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }
}
