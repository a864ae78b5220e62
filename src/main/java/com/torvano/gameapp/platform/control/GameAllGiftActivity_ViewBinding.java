/*
 * Finds the views of GameAllGiftActivity's layout by id and stores them in the activity's fields,
 * then attaches a debounced click listener to the back row that calls the activity's no-argument
 * onViewClicked. The one-argument constructor searches the window's decor view, so it has to be
 * called after setContentView. Every lookup is required, so an id missing from the layout fails
 * the construction. unbind clears the fields and the listener and may run once; a second call
 * throws IllegalStateException.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of GameAllGiftActivity and wires its click handlers.
 */
public class GameAllGiftActivity_ViewBinding implements Unbinder {
    private GameAllGiftActivity target;

    /**
     * Kept here so that unbind can still remove the back row's listener after the activity's
     * layoutBack field has been set to null.
     */
    private View layoutBackView;

    @UiThread
    public GameAllGiftActivity_ViewBinding(GameAllGiftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameAllGiftActivity_ViewBinding(final GameAllGiftActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException naming the field when the id is absent or
        // the view is of another type, so layout and field types must stay in step.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The view is looked up once, then cast into the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameAllGiftActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.layoutBack = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.layoutText = null;
        target.tvLeftText = null;
        target.ivTitleRight = null;
        target.tvRight = null;

        // The listener is removed through the saved view because target.layoutBack is already null
        // at this point.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
