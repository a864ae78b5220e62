/*
 * Binds PatnerRankFragment's recycler field to the rv_open_service view and fails if that view is
 * missing or is not a RecyclerView. unbind clears the field and throws if it is called a second
 * time.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class PatnerRankFragment_ViewBinding implements Unbinder {
    private PatnerRankFragment target;

    @UiThread
    public PatnerRankFragment_ViewBinding(PatnerRankFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatnerRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;

    }
}
