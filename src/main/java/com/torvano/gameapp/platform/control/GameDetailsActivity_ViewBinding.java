/*
 * Fills GameDetailsActivity's comment-area fields from its layout by id and attaches a debounced
 * click listener to the comment row that calls onViewClicked with no argument. Each lookup is
 * required, and the one-argument constructor searches the decor view, so it must run after
 * setContentView. unbind nulls the four fields and removes the listener, and throws if it is
 * called a second time.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of GameDetailsActivity and wires its click handlers.
 */
public class GameDetailsActivity_ViewBinding implements Unbinder {
    private GameDetailsActivity target;

    /**
     * Only the comment row has a click handler, so it is the only view kept for unbind.
     */
    private View torvanoGamedatailsCommentLinView;

    @UiThread
    public GameDetailsActivity_ViewBinding(GameDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDetailsActivity_ViewBinding(final GameDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.torvanoGamedatailsCommentText = Utils.findRequiredViewAsType(source, R.id.torvano_gamedatails_comment_text, "field 'torvanoGamedatailsCommentText'", TextView.class);
        // Bound as a plain View, so no cast is checked.
        target.torvanoGamedatailsCommentView = Utils.findRequiredView(source, R.id.torvano_gamedatails_comment_view, "field 'torvanoGamedatailsCommentView'");
        view = Utils.findRequiredView(source, R.id.torvano_gamedatails_comment_lin, "field 'torvanoGamedatailsCommentLin' and method 'onViewClicked'");
        target.torvanoGamedatailsCommentLin = Utils.castView(view, R.id.torvano_gamedatails_comment_lin, "field 'torvanoGamedatailsCommentLin'", LinearLayout.class);
        torvanoGamedatailsCommentLinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.torvanoGamedetailsCommentList = Utils.findRequiredViewAsType(source, R.id.torvano_gamedetails_comment_list, "field 'torvanoGamedetailsCommentList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later unbind call hits the guard
        // above.
        this.target = null;

        target.torvanoGamedatailsCommentText = null;
        target.torvanoGamedatailsCommentView = null;
        target.torvanoGamedatailsCommentLin = null;
        target.torvanoGamedetailsCommentList = null;

        torvanoGamedatailsCommentLinView.setOnClickListener(null);
        torvanoGamedatailsCommentLinView = null;
    }
}
