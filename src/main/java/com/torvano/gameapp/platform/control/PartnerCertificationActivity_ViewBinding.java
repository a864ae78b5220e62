/*
 * Ties PartnerCertificationActivity's fields to views found under a root view, checking that each
 * exists and has the field's type. It also attaches debounced click listeners to the back area and
 * the submit button, and both forward the clicked view to target.onViewClicked. unbind reverses
 * this: it drops the target, nulls every bound field, and removes both listeners. A second unbind
 * throws, and the binding must be made after the activity's content view is set, because every
 * lookup is required.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of PartnerCertificationActivity and wires its click handlers.
 */
public class PartnerCertificationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses its null state to detect a
     * repeated call.
     */
    private PartnerCertificationActivity target;

    /**
     * Kept only so unbind can detach the listener from the back area.
     */
    private View layoutBackView;

    /**
     * Kept only so unbind can detach the listener from the submit button.
     */
    private View btnSumbitView;

    @UiThread
    public PartnerCertificationActivity_ViewBinding(PartnerCertificationActivity target) {
        // Without an explicit root, the whole window's decor view is searched, so every id must be
        // in the activity's current layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartnerCertificationActivity_ViewBinding(final PartnerCertificationActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not an ImageView; the quoted field name
        // appears in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        // The back area is bound as a FrameLayout, so the layout's layout_back must be one or a
        // subclass, or the cast check throws.
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
        layoutBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // runs the re-enable it posts, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no type check, since only View behaviour is expected of it.
        target.tvLineTwo = Utils.findRequiredView(source, R.id.tv_line_two, "field 'tvLineTwo'");
        target.tvNextStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_next_step_two, "field 'tvNextStepTwo'", TextView.class);
        target.tvTwoState = Utils.findRequiredViewAsType(source, R.id.tv_two_state, "field 'tvTwoState'", TextView.class);
        target.vLineOne = Utils.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
        target.tvNextStepThree = Utils.findRequiredViewAsType(source, R.id.tv_next_step_three, "field 'tvNextStepThree'", TextView.class);
        target.tvThreeState = Utils.findRequiredViewAsType(source, R.id.tv_three_state, "field 'tvThreeState'", TextView.class);
        target.tvNickPrompt = Utils.findRequiredViewAsType(source, R.id.tv_nick_prompt, "field 'tvNickPrompt'", TextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
        target.layoutSetNick = Utils.findRequiredViewAsType(source, R.id.layout_set_nick, "field 'layoutSetNick'", CardView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.layoutOpenParnter = Utils.findRequiredViewAsType(source, R.id.layout_open_parnter, "field 'layoutOpenParnter'", CardView.class);
        target.layoutCertificationState = Utils.findRequiredViewAsType(source, R.id.layout_certification_state, "field 'layoutCertificationState'", CardView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // The submit button shares onViewClicked with the back area, and the handler tells them
        // apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onViewClicked'");
        target.btnSumbit = Utils.castView(view, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
        btnSumbitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutSumbitCertification = Utils.findRequiredViewAsType(source, R.id.layout_sumbit_certification, "field 'layoutSumbitCertification'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerCertificationActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding no longer holds the activity
        // even after the fields are nulled.
        this.target = null;

        target.ivBack = null;
        target.layoutBack = null;
        target.tvLineTwo = null;
        target.tvNextStepTwo = null;
        target.tvTwoState = null;
        target.vLineOne = null;
        target.tvNextStepThree = null;
        target.tvThreeState = null;
        target.tvNickPrompt = null;
        target.etNickName = null;
        target.layoutSetNick = null;
        target.tvState = null;
        target.layoutOpenParnter = null;
        target.layoutCertificationState = null;
        target.etName = null;
        target.etIdCard = null;
        target.btnSumbit = null;
        target.layoutSumbitCertification = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the views no
        // longer keep the activity reachable.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        btnSumbitView.setOnClickListener(null);
        btnSumbitView = null;
    }
}
