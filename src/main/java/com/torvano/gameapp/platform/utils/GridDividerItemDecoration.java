/*
 * Returns the same Y_Divider from getDivider whatever position is asked for, so every item gets
 * identical divider edges.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 网格列表的分割线：每一项都用同一个 Y_Divider
 */
public class GridDividerItemDecoration extends Y_DividerItemDecoration {

    private final Y_Divider divider;

    public GridDividerItemDecoration(Context context, Y_Divider divider) {
        super(context);
        this.divider = divider;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        return divider;
    }
}
