/*
 * Binds CommentGameFragment's recycler and review button to views found in a given root, and
 * routes button clicks through a debouncing listener to onViewClicked. unbind reverses this by
 * nulling those fields and removing the listener.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class CommentGameFragment_ViewBinding implements Unbinder {
    private CommentGameFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View tvGameCommentView;

    @UiThread
    public CommentGameFragment_ViewBinding(final CommentGameFragment target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
        // findRequiredView throws if the id is missing, with a message naming the field and
        // method.
        view = Utils.findRequiredView(source, R.id.tv_game_comment, "field 'tvGameComment' and method 'onViewClicked'");
        target.tvGameComment = Utils.castView(view, R.id.tv_game_comment, "field 'tvGameComment'", TextView.class);
        tvGameCommentView = view;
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
        CommentGameFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tvGameComment = null;

        tvGameCommentView.setOnClickListener(null);
        tvGameCommentView = null;
    }
}
