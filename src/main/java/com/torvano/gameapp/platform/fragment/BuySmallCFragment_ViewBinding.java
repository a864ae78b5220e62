/*
 * Binds BuySmallCFragment's recycler and refresh views from the fragment's view and clears both
 * again in unbind; no click listeners are attached.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of BuySmallCFragment and wires its click handlers.
 */
public class BuySmallCFragment_ViewBinding implements Unbinder {
    private BuySmallCFragment target;

    @UiThread
    public BuySmallCFragment_ViewBinding(BuySmallCFragment target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or holds a view of another class there, so
        // the layout must contain a RecyclerView recycler and a SwipeRefreshLayout refresh.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuySmallCFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;
    }
}
