/*
 * Sets BeforePatnerRankFragment's recycler field to the rv_open_service view in the constructor,
 * failing if that view is missing or has a different type, and unbind clears it again. A second
 * unbind throws IllegalStateException, because the first one nulls target.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class BeforePatnerRankFragment_ViewBinding implements Unbinder {
    private BeforePatnerRankFragment target;

    @UiThread
    public BeforePatnerRankFragment_ViewBinding(BeforePatnerRankFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeforePatnerRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
