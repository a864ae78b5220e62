/*
 * Binds the views of CashWithdrawalMiCoinActivity's layout to the activity's fields and routes
 * clicks on four of them to the activity's onViewClicked, following ButterKnife's Unbinder
 * contract. The two-argument constructor does every lookup against a given root view, and the
 * one-argument form passes the window's decor view. Each clickable view is also kept in a field of
 * this binding, so unbind can detach its listener after the activity's fields are nulled. A
 * binding is built once and can be unbound only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class CashWithdrawalMiCoinActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private CashWithdrawalMiCoinActivity target;

    /**
     * The four clickable views are held here, apart from the activity's fields. This lets unbind
     * still reach them to clear their listeners after it has nulled the activity's references.
     */
    private View layoutBackView;
    private View ivRightView;
    private View tvAllView;
    private View btnSumbitView;

    @UiThread
    public CashWithdrawalMiCoinActivity_ViewBinding(CashWithdrawalMiCoinActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashWithdrawalMiCoinActivity_ViewBinding(final CashWithdrawalMiCoinActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // string names the field in that error message.
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // A clickable view is found once as a plain View and then cast. The same instance then
        // serves both the typed field and the click listener.
        View view1 = Utils.findRequiredView(view, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view1, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view1;
        // DebouncingOnClickListener ignores a repeated click that arrives before it re-enables
        // itself, so a rapid double tap reaches onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(view, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view2, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(view, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // All four listeners forward to the same onViewClicked, which must tell them apart by the
        // view it receives.
        View view3 = Utils.findRequiredView(view, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view3, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.btn_sumbit, "field 'btnSumbit' and method 'onViewClicked'");
        target.btnSumbit = Utils.castView(view4, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
        btnSumbitView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMoney = Utils.findRequiredViewAsType(view, R.id.et_money, "field 'etMoney'", EditText.class);
        target.tvLeftText = Utils.findRequiredViewAsType(view, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashWithdrawalMiCoinActivity target = this.target;
        // Throws on a second call, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.layoutTitleRoot = null;
        target.tvAll = null;
        target.btnSumbit = null;
        target.etMoney = null;
        target.tvLeftText = null;

        // Clearing each listener releases the anonymous listener, which holds the activity through
        // the final target parameter.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        btnSumbitView.setOnClickListener(null);
        btnSumbitView = null;
    }
}
