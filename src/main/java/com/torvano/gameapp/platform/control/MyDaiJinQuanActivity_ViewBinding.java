/*
 * Binds MyDaiJinQuanActivity's left text, back layout and title fields to their layout views by
 * id. It also sends debounced clicks on the back area to the activity's onViewClicked. unbind
 * nulls the fields and detaches the listener, and throws if called a second time.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class MyDaiJinQuanActivity_ViewBinding implements Unbinder {
    private MyDaiJinQuanActivity target;

    /**
     * Kept so unbind can clear the back layout's click listener.
     */
    private View view7f0901c6;

    @UiThread
    public MyDaiJinQuanActivity_ViewBinding(MyDaiJinQuanActivity target) {
        // Uses the decor view, so the lookups cover the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDaiJinQuanActivity_ViewBinding(final MyDaiJinQuanActivity target, View source) {
        this.target = target;

        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // Required lookups throw when the id is missing; this one feeds both the layoutBack field
        // and the click handler.
        View view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        view7f0901c6 = view;
        // Debounced, so a burst of taps within one main-loop pass calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDaiJinQuanActivity target = this.target;
        // target is null after a first unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeftText = null;
        target.layoutBack = null;
        target.tvTitle = null;

        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;


    }
}
