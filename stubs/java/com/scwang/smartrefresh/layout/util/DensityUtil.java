/*
 * Stand-in for SmartRefreshLayout 1.0.x's DensityUtil (not served by the registry here):
 * dp to pixels with the screen's density.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
