/*
 * Connects MyCommentActivity's view fields to the views in its layout and routes clicks on the
 * back area to the activity's onViewClicked. The constructor looks up every view by resource id
 * and fails if any required one is missing. unbind clears those fields, removes the single click
 * listener, and may run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * 我的评价
 */
public class MyCommentActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which serves as the marker that the
     * bindings are already cleared.
     */
    private MyCommentActivity target;

    /**
     * The back layout is kept here so unbind can remove its click listener after the target's
     * fields are gone.
     */
    private View view7f0901c6;

    /**
     * Binds against the window's decor view, so ids are looked up anywhere in the activity's view
     * tree.
     */
    @UiThread
    public MyCommentActivity_ViewBinding(MyCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The back layout is looked up once and used for both the field and the click wiring.
        View view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        view7f0901c6 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next loop,
        // which stops a double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The `recycler` field is bound to the view with id rv_open_service.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.recycler = null;
        target.refresh = null;
        target.tvLeftText = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.tvRight = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;

        // Removing the listener breaks the link from the view back to the activity, so the
        // released activity is not kept alive through the view.
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;


    }
}
