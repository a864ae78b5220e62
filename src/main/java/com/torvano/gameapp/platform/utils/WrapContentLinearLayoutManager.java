/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException thrown while laying out children
 * and logs it instead of crashing. A layout pass over a changed data set is dropped rather than
 * being fatal.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据在布局过程中被替换时 RecyclerView 会抛出 IndexOutOfBoundsException（Inconsistency detected），
 * 这里捕获后跳过这一次布局，下一次刷新再按新数据排布
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only logged, and the views keep whatever state the interrupted pass
            // left until the next layout.
            Log.e("WrapContentLinear", "onLayoutChildren", e);
        }
    }
}
