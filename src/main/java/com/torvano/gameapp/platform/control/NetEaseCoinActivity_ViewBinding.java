/*
 * Wires NetEaseCoinActivity's views to its fields and routes taps on five of them to
 * onViewClicked. The constructor looks up each id under the given source root and stores the view
 * in the activity's field. For a clickable view it also keeps a private reference, so that unbind
 * can detach the listener. unbind may run only once: it clears every field this class set and
 * removes all five listeners.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of NetEaseCoinActivity and wires its click handlers.
 */
public class NetEaseCoinActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null afterwards marks the bindings as
     * cleared.
     */
    private NetEaseCoinActivity target;

    /**
     * Views that received a click listener, kept only so unbind can remove it.
     */
    private View layoutBackView;

    private View tvAccountDirectlyChargedView;

    private View tvPointConsignmentView;

    private View tvSumbitView;

    private View ivHistoryView;

    @UiThread
    public NetEaseCoinActivity_ViewBinding(NetEaseCoinActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetEaseCoinActivity_ViewBinding(final NetEaseCoinActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
        target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        ivHistoryView = view;
        // This listener calls the no-argument onViewClicked. The other four pass the tapped view,
        // so one handler can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // DebouncingOnClickListener shares one enabled flag across all its listeners. A second tap
        // that arrives before the first is handled, and the flag is turned back on by a post to
        // the main thread, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // Bound as a plain View, with no type check.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The field recycler is filled from the view with id rv_open_service.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_account_directly_charged, "field 'tvAccountDirectlyCharged' and method 'onViewClicked'");
        target.tvAccountDirectlyCharged = Utils.castView(view, R.id.tv_account_directly_charged, "field 'tvAccountDirectlyCharged'", TextView.class);
        tvAccountDirectlyChargedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_point_consignment, "field 'tvPointConsignment' and method 'onViewClicked'");
        target.tvPointConsignment = Utils.castView(view, R.id.tv_point_consignment, "field 'tvPointConsignment'", TextView.class);
        tvPointConsignmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
        target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
        tvSumbitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetEaseCoinActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every field lets the activity stop holding the view tree once unbound.
        target.ivBack = null;
        target.tvLeftText = null;
        target.tvTitle = null;
        target.ivHistory = null;
        target.ivRight = null;
        target.tvRight = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.layoutBack = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.recycler = null;
        target.tvAccountDirectlyCharged = null;
        target.tvPointConsignment = null;
        target.tvSumbit = null;
        target.etAccount = null;
        target.tvMoney = null;
        target.layoutRoot = null;

        // Each listener holds the activity through the final target parameter, so clearing them
        // removes the views' references to it.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvAccountDirectlyChargedView.setOnClickListener(null);
        tvAccountDirectlyChargedView = null;
        tvPointConsignmentView.setOnClickListener(null);
        tvPointConsignmentView = null;
        tvSumbitView.setOnClickListener(null);
        tvSumbitView = null;
        ivHistoryView.setOnClickListener(null);
        ivHistoryView = null;
    }
}
