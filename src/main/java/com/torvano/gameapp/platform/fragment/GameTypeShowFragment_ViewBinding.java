/*
 * Binds GameTypeShowFragment's single list view from the fragment's view and clears it in unbind;
 * no click listeners are attached.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of GameTypeShowFragment and wires its click handlers.
 */
public class GameTypeShowFragment_ViewBinding implements Unbinder {
    private GameTypeShowFragment target;

    @UiThread
    public GameTypeShowFragment_ViewBinding(GameTypeShowFragment target, View source) {
        this.target = target;

        // Required lookup: a missing recycler id or a view that is not a RecyclerView makes the
        // bind throw.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTypeShowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
