/*
 * Fills the view fields of a ClassifcationActivity from a view tree and later clears them. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity, so every id must be present in the layout. It also gives layout_back a debounced click
 * listener that calls the activity's onViewClicked. unbind() must be called at most once: it nulls
 * the fields, detaches that listener and drops the activity reference.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of ClassifcationActivity and wires its click handlers.
 */
public class ClassifcationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which then acts as the "already unbound" flag.
     */
    private ClassifcationActivity target;

    /**
     * Kept only so that unbind() can remove the click listener from this same view.
     */
    private View layoutBackView;

    @UiThread
    public ClassifcationActivity_ViewBinding(ClassifcationActivity target) {
        // Binding an activity searches its whole window, starting at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifcationActivity_ViewBinding(final ClassifcationActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text goes into the exception that is raised when the id is missing or the
        // view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // One lookup serves both the field and the click handler, so a missing layout_back names
        // both in its error.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // Stored as a plain View, so no type check is made.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.amFrame = Utils.findRequiredViewAsType(source, R.id.am_frame, "field 'amFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifcationActivity target = this.target;
        // A second unbind() fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivRight = null;
        target.ivTitleRight = null;
        target.tvRight = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.tvLeftText = null;
        target.layoutText = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.amFrame = null;

        // Removing the listener lets the view stop holding the anonymous listener, which refers to
        // the activity.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
