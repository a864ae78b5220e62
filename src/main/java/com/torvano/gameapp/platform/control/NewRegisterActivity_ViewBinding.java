/*
 * Connects NewRegisterActivity's fields to the views of its layout and sends three clicks to its
 * onViewClicked handlers. The constructor finds each required view under the source view, casts it
 * to the field's type and stores it on the target. The back icon and the register button pass the
 * clicked view to onViewClicked(View), while the code button calls onViewClicked() with no
 * argument. unbind clears every field and listener, and it may run only once, because a second
 * call finds target null and throws.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of NewRegisterActivity and wires its click handlers.
 */
public class NewRegisterActivity_ViewBinding implements Unbinder {
    private NewRegisterActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View ivBlackView;

    private View btnRegisterView;

    private View btnGetCodeView;

    @UiThread
    public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
        // The window's decor view is the root, so the lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewRegisterActivity_ViewBinding(final NewRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onViewClicked'");
        target.ivBlack = Utils.castView(view, R.id.iv_black, "field 'ivBlack'", ImageView.class);
        ivBlackView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before passing one on to
        // the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other two, the code button calls the onViewClicked overload that
                // takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated call fails at the check above.
        this.target = null;

        target.ivBlack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etPassword = null;
        target.etVerCode = null;
        target.btnRegister = null;
        target.btnGetCode = null;

        // Removing the listeners drops the views' references to the target through the anonymous
        // click handlers.
        ivBlackView.setOnClickListener(null);
        ivBlackView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
    }
}
