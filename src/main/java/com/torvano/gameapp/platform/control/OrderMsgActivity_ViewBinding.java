/*
 * Binds the order-message screen's views into fields of an OrderMsgActivity and wires its back
 * area to the activity's onViewClicked. The constructor resolves every view by id under a root
 * view. unbind later clears those fields and detaches the click listener. The object holds the
 * target until unbind, and unbind can succeed only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class OrderMsgActivity_ViewBinding implements Unbinder {
    private OrderMsgActivity target;
    private View viewLayoutBack;

    @UiThread
    public OrderMsgActivity_ViewBinding(OrderMsgActivity target) {
        // With no root given, the search runs over the window's decor view, so setContentView must
        // already have been called or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderMsgActivity_ViewBinding(final OrderMsgActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // One lookup serves both the layoutBack field and the click listener. The raw view is kept
        // in viewLayoutBack so unbind can still remove the listener after the field is nulled.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        viewLayoutBack = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the requested class, so dropping or retyping one of these views fails here at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMsgActivity target = this.target;
        // Because target is set to null just below, any second call to unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.tvRight = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.recycler = null;
        target.refresh = null;
        target.tvLeftText = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewLayoutBack.setOnClickListener(null);
        viewLayoutBack = null;
    }
}
