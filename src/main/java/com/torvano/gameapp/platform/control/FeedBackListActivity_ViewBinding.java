/*
 * Wires a FeedBackListActivity to its layout: it fills the recycler, btnEdit and refresh fields
 * from views found under a root view and makes taps on the edit button call onViewClicked. The
 * one-argument constructor uses the window's decor view as that root and hands off to the
 * two-argument one. btnEditView is kept only so unbind can detach the listener; unbind clears
 * every bound field and may run once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class FeedBackListActivity_ViewBinding implements Unbinder {
    private FeedBackListActivity target;

    private View btnEditView;

    @UiThread
    public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
        // The decor view spans the whole window, so setContentView must have run first, or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackListActivity_ViewBinding(final FeedBackListActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
        target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
        btnEditView = view;
        // The debouncing listener drops taps that arrive before the previous click's re-enable has
        // run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackListActivity target = this.target;
        // Because target is nulled right after this check, a second unbind fails here rather than
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.btnEdit = null;
        target.refresh = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
    }
}
