/*
 * Binds the ranking RecyclerView into PartnerCenterActivity.recycler when ButterKnife.bind is
 * called, and clears that field again on unbind.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class PartnerCenterActivity_ViewBinding implements Unbinder {
    private PartnerCenterActivity target;

    @UiThread
    public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target, View source) {
        this.target = target;

        // Throws at bind time if rv_open_service is missing from the layout or is not a
        // RecyclerView.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerCenterActivity target = this.target;
        // A second unbind fails here because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
