/*
 * Connects WelfareFragment to its layout. The constructor finds each view by id and stores it in
 * the fragment's fields, then gives six text views a debounced click listener that calls
 * onViewClicked with the clicked view. unbind nulls every field and detaches the six listeners.
 * The binding keeps its own reference to each clickable view, so those listeners can still be
 * removed after the fragment's fields are cleared.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.stx.xhb.xbanner.XBanner;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of WelfareFragment and wires its click handlers.
 */
public class WelfareFragment_ViewBinding implements Unbinder {
    private WelfareFragment target;

    /**
     * These six hold the clickable views only so that unbind can remove their listeners.
     */
    private View tvAllDeductionView;

    private View tvAllGoodsView;

    private View tvCouponView;

    private View tvAllGiftView;

    private View tvSignInView;

    private View tvNameView;

    @UiThread
    public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
        this.target = target;

        View view;
        // Display-only views are fetched and cast in one step; a missing id or a wrong type raises
        // an error naming the field.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.rvIndexIcon = Utils.findRequiredViewAsType(source, R.id.rv_index_icon, "field 'rvIndexIcon'", RecyclerView.class);
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
        // Clickable views are fetched as a plain View first, so the same object can be kept for
        // unbind, then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_all_gift, "field 'tvAllGift' and method 'onViewClicked'");
        target.tvAllGift = Utils.castView(view, R.id.tv_all_gift, "field 'tvAllGift'", TextView.class);
        tvAllGiftView = view;
        // Debounced: a click that arrives before an earlier one has been handled on the main
        // thread is dropped, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button passes the clicked view, so onViewClicked has to tell all six apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        target.rvDeduction = Utils.findRequiredViewAsType(source, R.id.rv_deduction, "field 'rvDeduction'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_deduction, "field 'tvAllDeduction' and method 'onViewClicked'");
        target.tvAllDeduction = Utils.castView(view, R.id.tv_all_deduction, "field 'tvAllDeduction'", TextView.class);
        tvAllDeductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_goods, "field 'tvAllGoods' and method 'onViewClicked'");
        target.tvAllGoods = Utils.castView(view, R.id.tv_all_goods, "field 'tvAllGoods'", TextView.class);
        tvAllGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The photo gets no listener, unlike tvName.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutHeadInfo = Utils.findRequiredViewAsType(source, R.id.layout_head_info, "field 'layoutHeadInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'");
        target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        tvSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three are display fields with no listener.
        target.tvPacketNums = Utils.findRequiredViewAsType(source, R.id.tv_packet_nums, "field 'tvPacketNums'", TextView.class);
        target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
        target.layoutIntegralInfo = Utils.findRequiredViewAsType(source, R.id.layout_integral_info, "field 'layoutIntegralInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareFragment target = this.target;
        // target is nulled before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.banner = null;
        target.rvIndexIcon = null;
        target.rvGift = null;
        target.tvAllGift = null;
        target.rvDeduction = null;
        target.tvAllDeduction = null;
        target.rvGoods = null;
        target.tvAllGoods = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvTimes = null;
        target.tvCoupon = null;
        target.layoutHeadInfo = null;
        target.tvSignIn = null;
        target.tvPacketNums = null;
        target.tvIntegration = null;
        target.layoutIntegralInfo = null;

        // Each listener captures the fragment, so removing it from the view drops that hold before
        // the view reference is released.
        tvAllDeductionView.setOnClickListener(null);
        tvAllDeductionView = null;
        tvAllGoodsView.setOnClickListener(null);
        tvAllGoodsView = null;
        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
        tvAllGiftView.setOnClickListener(null);
        tvAllGiftView = null;
        tvSignInView.setOnClickListener(null);
        tvSignInView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
    }
}
