/*
 * Binds GuideFragment's photo view and start-login image. Debounced taps on the start-login image
 * go to the fragment's no-argument onViewClicked. unbind clears both fields, detaches that
 * listener and may run only once.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of GuideFragment and wires its click handlers.
 */
public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    /**
     * Kept so unbind can remove the listener, which holds a reference to the fragment.
     */
    private View ivStartLoginView;

    @UiThread
    public GuideFragment_ViewBinding(final GuideFragment target, View source) {
        this.target = target;

        View view;
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_start_login, "field 'ivStartLogin' and method 'onViewClicked'");
        target.ivStartLogin = Utils.castView(view, R.id.iv_start_login, "field 'ivStartLogin'", ImageView.class);
        ivStartLoginView = view;
        // The tap is debounced, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.ivStartLogin = null;

        // Detached after the fragment's fields are nulled; this field still holds the view at this
        // point.
        ivStartLoginView.setOnClickListener(null);
        ivStartLoginView = null;
    }
}
