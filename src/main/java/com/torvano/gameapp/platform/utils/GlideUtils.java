/*
 * Loads network images with Glide and takes the lifecycle owner from the caller: the view's own
 * Context, a given Context, or a Fragment. Each path checks that the owning activity is still
 * alive before starting. Every request caches both the source and the resized image on disk
 * (DiskCacheStrategy.ALL).
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 网络图片加载（Glide 3）。页面已经销毁时不再加载，避免 Glide 抛出异常。
 */
public class GlideUtils {

    /**
     * 用控件自己的 Context 加载
     */
    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        loadImage(imageView.getContext(), url, imageView);
    }

    /**
     * 跟随 context 的生命周期加载；context 是已结束的页面时不加载
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Only an Activity context is checked; any other context skips the check and loads
        // directly.
        if (context instanceof Activity && isDestroyed((Activity) context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 跟随 Fragment 的生命周期加载；Fragment 不在页面上时不加载
     */
    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        if (fragment == null || imageView == null || fragment.getActivity() == null
                || isDestroyed(fragment.getActivity())) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * isFinishing works on every API level, but isDestroyed exists only from API 17
     * (JELLY_BEAN_MR1). Below that, an activity that is destroyed but not finishing counts as
     * alive.
     */
    private static boolean isDestroyed(Activity activity) {
        if (activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
