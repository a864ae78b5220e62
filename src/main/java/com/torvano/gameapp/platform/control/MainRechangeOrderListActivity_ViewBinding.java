/*
 * Looks up three views of MainRechangeOrderListActivity inside a root view and assigns them to the
 * activity's fields. It also sends clicks on the back layout to onViewClicked(). Util throws from
 * the constructor if a required id is missing or a view has the wrong class. unbind undoes both
 * the fields and the listener, and may run only once per binding.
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

/**
 * Binds the annotated views of MainRechangeOrderListActivity and wires its click handlers.
 */
public class MainRechangeOrderListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so that a second unbind throws instead of clearing the
     * fields again.
     */
    private MainRechangeOrderListActivity target;

    /**
     * Kept apart from target.layoutBack, because unbind nulls that field first and still needs
     * this reference to detach the listener.
     */
    private View layoutBackView;

    @UiThread
    public MainRechangeOrderListActivity_ViewBinding(MainRechangeOrderListActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainRechangeOrderListActivity_ViewBinding(final MainRechangeOrderListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainRechangeOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBack = null;
        target.tvTitle = null;
        target.tvLeftText = null;

        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
