/*
 * Connects PasswordLoginFragment's annotated fields to views in its inflated layout, and routes
 * clicks on the forget-password text and the login button to onViewClicked. The constructor looks
 * up each view and fails if a required one is missing or has the wrong type. It keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears every bound field and
 * listener and can succeed only once per binding.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
    private PasswordLoginFragment target;

    /**
     * Clickable views held only so that unbind can remove their listeners.
     */
    private View view2131297891;
    private View view2131296406;

    @UiThread
    public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_passowrd, "field 'tvForgetPassowrd' and method 'onViewClicked'");
        target.tvForgetPassowrd = Utils.castView(view, R.id.tv_forget_passowrd, "field 'tvForgetPassowrd'", TextView.class);
        view2131297891 = view;
        // DebouncingOnClickListener ignores clicks that arrive back to back, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.tvForgetPassowrd = null;
        target.btnLogin = null;

        view2131297891.setOnClickListener(null);
        view2131297891 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
