/*
 * Colors an activity's status bar. On 5.0 and later it sets the window's status bar color. On 4.4
 * it makes the status bar translucent and adds a tagged, colored view of status-bar height to the
 * content frame. Below 4.4 it does nothing. getStatusBarHeight supplies the height of that view.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：5.0 及以上直接设置状态栏颜色；4.4 上把状态栏设为透明，在内容区顶部加一条同色的视图
 */
public class StatusBarCompat {

    /**
     * -1 means no color was chosen: on 5.0 and later the window is left as it is, and on 4.4 the
     * default is used. Opaque white is also -1 as an int color, so it is treated the same way.
     */
    private static final int INVALID_VAL = -1;
    /**
     * A mostly transparent black, with alpha 0x20 out of 0xFF.
     */
    private static final int COLOR_DEFAULT = Color.parseColor("#20000000");

    /**
     * 标记 4.4 上加入的状态栏视图，重复调用时只改颜色
     */
    private static final String STATUS_VIEW_TAG = "status_bar_compat_view";

    public static void compat(Activity activity, int statusColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusColor != INVALID_VAL) {
                // The translucent flag has to be cleared and the bar-background flag set for
                // setStatusBarColor to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusColor);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int color = statusColor == INVALID_VAL ? COLOR_DEFAULT : statusColor;
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Looking the view up by its tag lets repeated calls reuse it, so only its color
            // changes.
            View statusBarView = contentView.findViewWithTag(STATUS_VIEW_TAG);
            if (statusBarView == null) {
                statusBarView = new View(activity);
                statusBarView.setTag(STATUS_VIEW_TAG);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity));
                // The view is added last, so it is drawn above the page layout that is already in
                // the content frame.
                contentView.addView(statusBarView, lp);
                // 内容下移一个状态栏的高度，不被状态栏盖住
                if (contentView.getChildAt(0) != null && contentView.getChildAt(0) != statusBarView) {
                    contentView.getChildAt(0).setFitsSystemWindows(true);
                }
            }
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * 状态栏高度（像素），取不到时按 25dp 计算
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found.
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Converts 25dp to pixels with rounding: a density of 3.0 gives 75.
        return (int) (25 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
