/*
 * Connects SellingSmallAccountOneStepActivity's @BindView fields and its back-button click to the
 * views in its layout, and later releases them. The constructor looks up each view by id in the
 * source view, stores it in the matching field and registers the click listener. unbind reverses
 * this by clearing every field and the listener; it may run only once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.R;

public class SellingSmallAccountOneStepActivity_ViewBinding implements Unbinder {

    private SellingSmallAccountOneStepActivity target;
    /**
     * Kept separately so unbind can detach the click listener even after the activity's layoutBack
     * field has been cleared.
     */
    private View layoutBackView;

    @UiThread
    public SellingSmallAccountOneStepActivity_ViewBinding(SellingSmallAccountOneStepActivity activity) {
        // With only an activity, the window's decor view is the root in which every id is
        // searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SellingSmallAccountOneStepActivity_ViewBinding(final SellingSmallAccountOneStepActivity target, View source) {
        this.target = target;
        // The findRequired* helpers throw if an id is missing from the layout, so a layout without
        // one of these views fails here at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);

        // One lookup serves both the layoutBack field and the onViewClicked binding; the
        // description string names both for the error message.
        View found = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(found, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = found;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on back calls onViewClicked, and so finish(), only once.
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // Bound with findRequiredView and no cast, because the field is declared as a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivGamePhoto = Utils.findRequiredViewAsType(source, R.id.iv_game_photo, "field 'ivGamePhoto'", RoundedImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and this.target is cleared first, so a second unbind
        // hits the null check and throws.
        SellingSmallAccountOneStepActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.ivGamePhoto = null;
        target.recycler = null;
        target.tvName = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
    }
}
