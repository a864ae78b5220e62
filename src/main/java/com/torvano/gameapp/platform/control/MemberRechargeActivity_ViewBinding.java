/*
 * Looks up the views of MemberRechargeActivity inside a root view, assigns them to the activity's
 * fields and sends clicks from seven of them to its onViewClicked handlers. Each clickable view is
 * also kept in a field of this class, because unbind nulls the activity's fields first and then
 * needs these copies to detach the listeners. Construction must follow inflation of the layout. A
 * missing id or a view of the wrong class fails in the constructor rather than at first use.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the annotated views of MemberRechargeActivity and wires its click handlers.
 */
public class MemberRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check on it is what makes a repeated
     * unbind throw.
     */
    private MemberRechargeActivity target;

    /**
     * These seven fields mirror the clickable views and are the only references unbind uses to
     * remove listeners, so a new clickable view needs a field here and a matching pair of lines in
     * unbind.
     */
    private View ivHistoryView;

    private View layoutBackView;

    private View tvSumbitView;

    private View layoutSelectDiscountView;

    private View tvRightView;

    private View ivPhotoView;

    private View tvRechangeAgreementView;

    @UiThread
    public MemberRechargeActivity_ViewBinding(MemberRechargeActivity target) {
        // Searches the whole window, so this must be called after setContentView, or
        // findRequiredView finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRechargeActivity_ViewBinding(final MemberRechargeActivity target, View source) {
        this.target = target;

        // Reused for every clickable view: each lookup's result goes into castView, the stored
        // field and setOnClickListener, in that order, before the next lookup overwrites it.
        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // findRequiredView only checks that the id exists; castView then checks the class, and the
        // description string ends up in the exception message when either check fails.
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        ivPhotoView = view;
        // DebouncingOnClickListener ignores a click that comes before it re-enables itself on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so onViewClicked(View) can tell apart the six clickable
                // views that share it.
                target.onViewClicked(p0);
            }
        });
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvActivityNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_num, "field 'tvActivityNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
        target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        ivHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // viewLine, viewTop and viewBottom are bound as plain View, so no class check is made for
        // them.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.tvPromptInfo = Utils.findRequiredViewAsType(source, R.id.tv_prompt_info, "field 'tvPromptInfo'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        // Checked as TextView rather than EditText, so any TextView subclass under this id passes
        // the cast.
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", TextView.class);
        target.tvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'", TextView.class);
        target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
        target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
        tvSumbitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRechangeInfo = Utils.findRequiredViewAsType(source, R.id.tv_rechange_info, "field 'tvRechangeInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rechange_agreement, "field 'tvRechangeAgreement' and method 'onViewClicked'");
        target.tvRechangeAgreement = Utils.castView(view, R.id.tv_rechange_agreement, "field 'tvRechangeAgreement'", TextView.class);
        tvRechangeAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other six, this listener calls the no-argument onViewClicked, so that
                // handler gets no View to tell sources apart.
                target.onViewClicked();
            }
        });
        target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_select_discount, "field 'layoutSelectDiscount' and method 'onViewClicked'");
        target.layoutSelectDiscount = Utils.castView(view, R.id.layout_select_discount, "field 'layoutSelectDiscount'", LinearLayout.class);
        layoutSelectDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the lookups only assign fields and add no listener, so unbind needs no
        // stored copy for these views.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.tvPayRlueTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_rlue_title, "field 'tvPayRlueTitle'", TextView.class);
        target.tvPayRlueContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_rlue_content, "field 'tvPayRlueContent'", TextView.class);
        target.layoutPayRlue = Utils.findRequiredViewAsType(source, R.id.layout_pay_rlue, "field 'layoutPayRlue'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.layoutPromote = Utils.findRequiredViewAsType(source, R.id.layout_promote, "field 'layoutPromote'", RelativeLayout.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first, so the binding counts as cleared even
        // before the view fields are nulled.
        MemberRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity no longer
        // holds views after unbind. A field added to one list must also be added to the other.
        target.ivBack = null;
        target.ivPhoto = null;
        target.tvTop = null;
        target.tvName = null;
        target.tvActivityNum = null;
        target.ivHistory = null;
        target.viewLine = null;
        target.etAccount = null;
        target.tvPromptInfo = null;
        target.etMoney = null;
        target.etDiscount = null;
        target.tvDiscountCoupon = null;
        target.tvDiscountMoney = null;
        target.tvSumbit = null;
        target.tvRechangeInfo = null;
        target.tvRechangeAgreement = null;
        target.tvOriginalMoney = null;
        target.layoutSelectDiscount = null;
        target.tvTitle = null;
        target.tvLeftText = null;
        target.tvRight = null;
        target.layoutBack = null;
        target.layoutTitleRoot = null;
        target.viewTop = null;
        target.viewBottom = null;
        target.tvPayRlueTitle = null;
        target.tvPayRlueContent = null;
        target.layoutPayRlue = null;
        target.layoutText = null;
        target.layoutPromote = null;
        target.ivTitleRight = null;
        target.layoutRoot = null;
        target.ivRight = null;

        // Listeners are removed through the stored copies because the target's fields are already
        // null. Without this the views would keep listeners that still reference the activity.
        ivHistoryView.setOnClickListener(null);
        ivHistoryView = null;
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvSumbitView.setOnClickListener(null);
        tvSumbitView = null;
        layoutSelectDiscountView.setOnClickListener(null);
        layoutSelectDiscountView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivPhotoView.setOnClickListener(null);
        ivPhotoView = null;
        tvRechangeAgreementView.setOnClickListener(null);
        tvRechangeAgreementView = null;
    }
}
