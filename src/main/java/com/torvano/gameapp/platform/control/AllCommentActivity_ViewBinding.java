/*
 * Binds AllCommentActivity's annotated view fields to views found in a source view, by default the
 * window's decor view, and wires the layout_back click to onViewClicked through a debouncing
 * listener. unbind reverses this by nulling every field and the listener, and a second call throws
 * because target is already cleared.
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

public class AllCommentActivity_ViewBinding implements Unbinder {
    private AllCommentActivity target;

    private View layoutBackView;

    @UiThread
    public AllCommentActivity_ViewBinding(AllCommentActivity target) {
        // The one-argument form searches the whole window, so it must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the field name in its message if an id is absent or
        // has the wrong type, so a layout that drops any of these ids breaks binding.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        // The raw view is kept separately so unbind can still remove the listener after the target
        // field is nulled.
        layoutBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onViewClicked,
        // and thus finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // view_line is looked up without a type cast because its field is a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.amFrame = Utils.findRequiredViewAsType(source, R.id.am_frame, "field 'amFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent, so any later unbind fails the check
        // above.
        this.target = null;

        target.ivBack = null;
        target.tvLeftText = null;
        target.layoutBack = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.tvRight = null;
        target.layoutTitleRoot = null;
        target.viewLine = null;
        target.amFrame = null;

        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
