/*
 * Connects TrainOrderDetailsActivity to its layout. The constructor finds 40 views under a root
 * view, casts each to its declared type and stores it in the matching activity field. Three of
 * those views get debounced click listeners: the back and copy views pass the clicked view to
 * onViewClicked(View), and ivConcatWe calls the no-argument onViewClicked. The binder keeps the
 * activity and those three views in its own fields, so unbind can null every activity field and
 * then detach each listener. Binding must happen after the layout is inflated, and unbind may run
 * only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the annotated views of TrainOrderDetailsActivity and wires its click handlers.
 */
public class TrainOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binder fills. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private TrainOrderDetailsActivity target;

    /**
     * Kept apart from target.layoutBack because unbind nulls the activity fields first and still
     * needs this reference to remove the listener it attached.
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
    public TrainOrderDetailsActivity_ViewBinding(TrainOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent under source or the
     * view has another type. The quoted description string goes into that message to name the
     * failing field.
     */
    @UiThread
    public TrainOrderDetailsActivity_ViewBinding(final TrainOrderDetailsActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the found view can be
        // cast into the field, given its listener and saved for unbind.
        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // A separate find and cast are used here, not one typed lookup, because the untyped view
        // is also needed for the listener and for layoutBackView.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // DebouncingOnClickListener calls doClick only while its shared gate is open. A second
        // click on any debounced view before the main thread reopens the gate is dropped, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so the one onViewClicked(View) method can tell the back
                // view from the copy view.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // An untyped lookup: any View subclass is accepted, and only a missing id throws.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.iv_concat_we, "field 'ivConcatWe' and method 'onViewClicked'");
        target.ivConcatWe = Utils.castView(view, R.id.iv_concat_we, "field 'ivConcatWe'", ImageView.class);
        ivConcatWeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, so this view's click is handled apart from the
                // View-taking method used by the back and copy views.
                target.onViewClicked();
            }
        });
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvGameUsername = Utils.findRequiredViewAsType(source, R.id.tv_game_username, "field 'tvGameUsername'", TextView.class);
        target.tvAgentname = Utils.findRequiredViewAsType(source, R.id.tv_agentname, "field 'tvAgentname'", TextView.class);
        target.tvFromtype = Utils.findRequiredViewAsType(source, R.id.tv_fromtype, "field 'tvFromtype'", TextView.class);
        target.tvGameMobile = Utils.findRequiredViewAsType(source, R.id.tv_game_mobile, "field 'tvGameMobile'", TextView.class);
        target.tvGameWxqq = Utils.findRequiredViewAsType(source, R.id.tv_game_wxqq, "field 'tvGameWxqq'", TextView.class);
        target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOrderServicename = Utils.findRequiredViewAsType(source, R.id.tv_order_servicename, "field 'tvOrderServicename'", TextView.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
        target.tvAllNumDesc = Utils.findRequiredViewAsType(source, R.id.tv_all_num_desc, "field 'tvAllNumDesc'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount_price, "field 'tvGoodsDiscountPrice'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.layoutBeizhu = Utils.findRequiredViewAsType(source, R.id.layout_beizhu, "field 'layoutBeizhu'", LinearLayout.class);
        target.layoutGameWxqq = Utils.findRequiredViewAsType(source, R.id.layout_game_wxqq, "field 'layoutGameWxqq'", LinearLayout.class);
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.layoutAgentname = Utils.findRequiredViewAsType(source, R.id.layout_agentname, "field 'layoutAgentname'", LinearLayout.class);
        target.layoutFromtype = Utils.findRequiredViewAsType(source, R.id.layout_fromtype, "field 'layoutFromtype'", LinearLayout.class);
        target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", LinearLayout.class);
        target.layoutGameInsure = Utils.findRequiredViewAsType(source, R.id.layout_game_insure, "field 'layoutGameInsure'", LinearLayout.class);
        target.layoutGameAccount = Utils.findRequiredViewAsType(source, R.id.layout_game_account, "field 'layoutGameAccount'", LinearLayout.class);
        target.tvGameAccount = Utils.findRequiredViewAsType(source, R.id.tv_game_account, "field 'tvGameAccount'", TextView.class);
        target.tvGameInsure = Utils.findRequiredViewAsType(source, R.id.tv_game_insure, "field 'tvGameInsure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainOrderDetailsActivity target = this.target;
        // A second call finds target null and throws, so each binder must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above catches any later call.
        this.target = null;

        // Nulls every view field the constructor set, so the activity keeps no references to the
        // bound views.
        target.ivBack = null;
        target.tvLeftText = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.ivConcatWe = null;
        target.tvGoodsTitle = null;
        target.tvGameUsername = null;
        target.tvAgentname = null;
        target.tvFromtype = null;
        target.tvGameMobile = null;
        target.tvGameWxqq = null;
        target.tvBeizhu = null;
        target.tvOrderSn = null;
        target.tvCopy = null;
        target.tvOrderServicename = null;
        target.tvGoodsAmount = null;
        target.tvGoodsNum = null;
        target.tvAllNumDesc = null;
        target.tvGoodNum = null;
        target.tvGoodsPrice = null;
        target.tvGoodsDiscountPrice = null;
        target.ivPhoto = null;
        target.tvStoreName = null;
        target.rvImages = null;
        target.layoutBeizhu = null;
        target.layoutGameWxqq = null;
        target.tvPayName = null;
        target.tvPayTime = null;
        target.layoutAgentname = null;
        target.layoutFromtype = null;
        target.layoutImages = null;
        target.layoutGameInsure = null;
        target.layoutGameAccount = null;
        target.tvGameAccount = null;
        target.tvGameInsure = null;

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
