/*
 * Connects VirualGoodActivity to its layout. The constructor finds 16 views under a root view,
 * casts them to their declared types and stores them in the activity's fields. The back view also
 * gets a debounced listener that calls the activity's no-argument onViewClicked. unbind reverses
 * this by nulling each field and detaching that listener, and it may run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of VirualGoodActivity and wires its click handlers.
 */
public class VirualGoodActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private VirualGoodActivity target;

    /**
     * A separate reference to the back view, so unbind can still detach its listener after
     * target.layoutBack is nulled.
     */
    private View layoutBackView;

    /**
     * Looks views up under the window's decor view, so the content view must be set before this
     * runs or the required lookups throw.
     */
    @UiThread
    public VirualGoodActivity_ViewBinding(VirualGoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirualGoodActivity_ViewBinding(final VirualGoodActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvIntegrationNum = Utils.findRequiredViewAsType(source, R.id.tv_integration_num, "field 'tvIntegrationNum'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        // An untyped lookup: any View subclass is accepted here.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // The shared debounce gate drops a click that follows another debounced click before the
        // main thread reopens it, so a double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back view is the only view wired in this binder, so it uses the overload
                // that takes no view.
                target.onViewClicked();
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirualGoodActivity target = this.target;
        // Throws on a second call, so each binder must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        target.tvTitle = null;
        target.tvGoodName = null;
        target.tvIntegrationNum = null;
        target.ivPhoto = null;
        target.tvIntegration = null;
        target.tvTime = null;
        target.tvOrderState = null;
        target.viewLine = null;
        target.layoutBack = null;
        target.tvRight = null;
        target.ivBack = null;
        target.ivRight = null;
        target.ivTitleRight = null;
        target.layoutTitleRoot = null;
        target.tvLeftText = null;
        target.layoutText = null;

        // Removing the listener drops the view's hold on the anonymous listener, which captures
        // the activity.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
