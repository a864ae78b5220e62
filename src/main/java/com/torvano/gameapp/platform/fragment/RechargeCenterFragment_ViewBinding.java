/*
 * Connects RechargeCenterFragment to its layout. The constructor finds each view by id and stores
 * it in the fragment's fields, then gives five of them debounced click listeners that call
 * onViewClicked. unbind nulls the fields and detaches those listeners. The binding keeps its own
 * reference to each clickable view, so unbind can still reach them after the fragment's fields are
 * cleared.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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

/**
 * Binds the annotated views of RechargeCenterFragment and wires its click handlers.
 */
public class RechargeCenterFragment_ViewBinding implements Unbinder {
    private RechargeCenterFragment target;

    /**
     * Each of these five holds a clickable view only so that unbind can remove its listener.
     */
    private View ivSearchView;

    private View ivTitleSearchView;

    private View ivRechargeGuideBgView;

    private View tvAllView;

    private View tvDelFinshView;

    @UiThread
    public RechargeCenterFragment_ViewBinding(final RechargeCenterFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised if the id is missing. findRequiredView
        // and then castView are used, rather than one call, because the plain View is also kept
        // for the listener.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        // Debounced: a click that arrives before an earlier one has been handled on the main
        // thread is dropped, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed so onViewClicked can tell these four buttons apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are fetched and cast in one step.
        target.rvActivitys = Utils.findRequiredViewAsType(source, R.id.rv_activitys, "field 'rvActivitys'", RecyclerView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_hot, "field 'viewpager'", ViewPager.class);
        target.layoutRecently = Utils.findRequiredViewAsType(source, R.id.layout_recently, "field 'layoutRecently'", LinearLayout.class);
        target.rvRecently = Utils.findRequiredViewAsType(source, R.id.rv_recently, "field 'rvRecently'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_recharge_guide_bg, "field 'ivRechargeGuideBg' and method 'onViewClicked'");
        target.ivRechargeGuideBg = Utils.castView(view, R.id.iv_recharge_guide_bg, "field 'ivRechargeGuideBg'", ImageView.class);
        ivRechargeGuideBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nestscoller = Utils.findRequiredViewAsType(source, R.id.nestscoller, "field 'nestscoller'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_search, "field 'ivTitleSearch' and method 'onViewClicked'");
        target.ivTitleSearch = Utils.castView(view, R.id.iv_title_search, "field 'ivTitleSearch'", ImageView.class);
        ivTitleSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_del_finsh, "field 'tvDelFinsh' and method 'onViewClicked'");
        target.tvDelFinsh = Utils.castView(view, R.id.tv_del_finsh, "field 'tvDelFinsh'", TextView.class);
        tvDelFinshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // tvDelFinsh goes to the no-argument onViewClicked, a different overload from the
                // one the other four buttons call.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeCenterFragment target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearch = null;
        target.layoutRoot = null;
        target.tvAll = null;
        target.rvActivitys = null;
        target.viewpager = null;
        target.layoutRecently = null;
        target.rvRecently = null;
        target.ivRechargeGuideBg = null;
        target.nestscoller = null;
        target.ivTitleSearch = null;
        target.tvTitle = null;
        target.layoutTitle = null;
        target.tvDelFinsh = null;

        // Each anonymous listener captures the fragment, so removing it drops that hold before the
        // view reference is released.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivTitleSearchView.setOnClickListener(null);
        ivTitleSearchView = null;
        ivRechargeGuideBgView.setOnClickListener(null);
        ivRechargeGuideBgView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvDelFinshView.setOnClickListener(null);
        tvDelFinshView = null;
    }
}
