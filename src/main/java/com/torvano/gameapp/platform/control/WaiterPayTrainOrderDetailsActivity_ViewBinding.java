/*
 * Connects WaiterPayTrainOrderDetailsActivity to its layout. The constructor finds 47 views under
 * a root view, including a RecyclerView and a NestedScrollView, casts each to its declared type
 * and stores it in the activity's fields. Three views get debounced listeners: copy and back
 * forward the clicked view to onViewClicked(View), while ivConcatWe calls the no-argument
 * onViewClicked. The binder keeps these three views so unbind can detach their listeners after it
 * nulls every activity field, and unbind may run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the annotated views of WaiterPayTrainOrderDetailsActivity and wires its click handlers.
 */
public class WaiterPayTrainOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binder fills. unbind sets it to null, and a later unbind
     * throws on that null.
     */
    private WaiterPayTrainOrderDetailsActivity target;

    /**
     * Kept apart from target.layoutBack so unbind can still detach the listener after the activity
     * field is nulled.
     */
    private View layoutBackView;

    /**
     * Same role as layoutBackView, for the copy view.
     */
    private View tvCopyView;

    /**
     * Same role as layoutBackView, for the ivConcatWe view.
     */
    private View ivConcatWeView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set. If it is not, the first required lookup throws.
     */
    @UiThread
    public WaiterPayTrainOrderDetailsActivity_ViewBinding(WaiterPayTrainOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent under source or the
     * view has another type. The quoted description string names the failing field in that
     * message.
     */
    @UiThread
    public WaiterPayTrainOrderDetailsActivity_ViewBinding(final WaiterPayTrainOrderDetailsActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the found view can be
        // cast into the field, given its listener and saved for unbind.
        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        // The debounce gate is shared by all debounced views. A click arriving before the main
        // thread reopens it after an earlier click is dropped, so one double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so the one onViewClicked(View) method can tell the copy
                // view from the back view.
                target.onViewClicked(p0);
            }
        });
        target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount_price, "field 'tvGoodsDiscountPrice'", TextView.class);
        target.tvAllNumDesc = Utils.findRequiredViewAsType(source, R.id.tv_all_num_desc, "field 'tvAllNumDesc'", TextView.class);
        target.tvAllPay = Utils.findRequiredViewAsType(source, R.id.tv_all_pay, "field 'tvAllPay'", TextView.class);
        // tvPay is only stored as a field here. No listener is attached to it in this binder,
        // unlike the three clickable views.
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // An untyped lookup: any View subclass is accepted, and only a missing id throws.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.tvFromtype = Utils.findRequiredViewAsType(source, R.id.tv_fromtype, "field 'tvFromtype'", TextView.class);
        target.layoutFromtype = Utils.findRequiredViewAsType(source, R.id.layout_fromtype, "field 'layoutFromtype'", LinearLayout.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
        target.layoutAgentname = Utils.findRequiredViewAsType(source, R.id.layout_agentname, "field 'layoutAgentname'", LinearLayout.class);
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
        target.tvOrderServicename = Utils.findRequiredViewAsType(source, R.id.tv_order_servicename, "field 'tvOrderServicename'", TextView.class);
        target.tvAgentname = Utils.findRequiredViewAsType(source, R.id.tv_agentname, "field 'tvAgentname'", TextView.class);
        target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.tvGameWxqq = Utils.findRequiredViewAsType(source, R.id.tv_game_wxqq, "field 'tvGameWxqq'", TextView.class);
        target.tvGameMobile = Utils.findRequiredViewAsType(source, R.id.tv_game_mobile, "field 'tvGameMobile'", TextView.class);
        target.tvGameAccount = Utils.findRequiredViewAsType(source, R.id.tv_game_account, "field 'tvGameAccount'", TextView.class);
        target.layoutGameAccount = Utils.findRequiredViewAsType(source, R.id.layout_game_account, "field 'layoutGameAccount'", LinearLayout.class);
        target.layoutGameWxqq = Utils.findRequiredViewAsType(source, R.id.layout_game_wxqq, "field 'layoutGameWxqq'", LinearLayout.class);
        target.layoutBeizhu = Utils.findRequiredViewAsType(source, R.id.layout_beizhu, "field 'layoutBeizhu'", LinearLayout.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", LinearLayout.class);
        target.tvGameUsername = Utils.findRequiredViewAsType(source, R.id.tv_game_username, "field 'tvGameUsername'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvGameInsure = Utils.findRequiredViewAsType(source, R.id.tv_game_insure, "field 'tvGameInsure'", TextView.class);
        target.layoutGameInsure = Utils.findRequiredViewAsType(source, R.id.layout_game_insure, "field 'layoutGameInsure'", LinearLayout.class);
        // The back view is found here, well after the copy view. The lookup order has no effect,
        // because each view gets its own listener.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // tvRight is bound as a field only and gets no listener here.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_concat_we, "field 'ivConcatWe' and method 'onViewClicked'");
        target.ivConcatWe = Utils.castView(view, R.id.iv_concat_we, "field 'ivConcatWe'", ImageView.class);
        ivConcatWeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, so this view's click is handled apart from the
                // View-taking method used by copy and back.
                target.onViewClicked();
            }
        });
        // Another untyped lookup; only the id has to exist.
        target.viewMarginTop = Utils.findRequiredView(source, R.id.view_margin_top, "field 'viewMarginTop'");
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        // The cast checks against NestedScrollView, so the view under this id must be that class
        // or a subclass of it, or binding throws.
        target.layoutScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll_view, "field 'layoutScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaiterPayTrainOrderDetailsActivity target = this.target;
        // A second call finds target null and throws, so each binder must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        // Nulls each of the 47 view fields the constructor set, so the activity keeps no
        // references to the bound views.
        target.ivBack = null;
        target.tvCopy = null;
        target.tvCountdownTime = null;
        target.ivPhoto = null;
        target.tvGoodsTitle = null;
        target.tvGoodsPrice = null;
        target.tvGoodsDiscountPrice = null;
        target.tvAllNumDesc = null;
        target.tvAllPay = null;
        target.tvPay = null;
        target.viewLine = null;
        target.tvGoodsAmount = null;
        target.tvGoodsNum = null;
        target.tvFromtype = null;
        target.layoutFromtype = null;
        target.tvOrderSn = null;
        target.layoutAgentname = null;
        target.tvPayName = null;
        target.tvOrderServicename = null;
        target.tvAgentname = null;
        target.tvBeizhu = null;
        target.tvGoodNum = null;
        target.tvGameWxqq = null;
        target.tvGameMobile = null;
        target.tvGameAccount = null;
        target.layoutGameAccount = null;
        target.layoutGameWxqq = null;
        target.layoutBeizhu = null;
        target.rvImages = null;
        target.layoutImages = null;
        target.tvGameUsername = null;
        target.tvStoreName = null;
        target.tvGameInsure = null;
        target.layoutGameInsure = null;
        target.layoutBack = null;
        target.layoutRoot = null;
        target.ivTitleRight = null;
        target.tvLeftText = null;
        target.tvRight = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.layoutTitleRoot = null;
        target.ivConcatWe = null;
        target.viewMarginTop = null;
        target.layoutContent = null;
        target.layoutText = null;
        target.layoutScrollView = null;

        // Detaching drops each view's hold on its anonymous listener, which captures the activity.
        // The view fields are then nulled so the binder holds no views either.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        ivConcatWeView.setOnClickListener(null);
        ivConcatWeView = null;
    }
}
