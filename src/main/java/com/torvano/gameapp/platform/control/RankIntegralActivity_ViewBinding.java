/*
 * Binds the views of RankIntegralActivity into its fields and sends taps on the text and back
 * layouts to target.onViewClicked. The views are looked up under a source view. The constructor
 * runs once the activity's content is in place, and unbind undoes it by clearing every field and
 * detaching both listeners. The target reference is what links the two calls: once unbind has
 * nulled it, a second unbind throws.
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
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of RankIntegralActivity and wires its click handlers.
 */
public class RankIntegralActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and checks it so a second call is caught.
     */
    private RankIntegralActivity target;

    /**
     * Kept so unbind can remove the click listener from the back layout.
     */
    private View layoutBackView;

    /**
     * Kept so unbind can remove the click listener from the text layout.
     */
    private View layoutTextView;

    @UiThread
    public RankIntegralActivity_ViewBinding(RankIntegralActivity target) {
        // Searches the window's decor view, so the activity must have set its content view before
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankIntegralActivity_ViewBinding(final RankIntegralActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        // Looked up once and used both as the field and as the click source, so the listener sits
        // on the same view the field holds.
        view = Utils.findRequiredView(source, R.id.layout_text, "field 'layoutText' and method 'onViewClicked'");
        target.layoutText = Utils.castView(view, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        layoutTextView = view;
        // A debouncing listener drops taps that arrive right after one it already handled, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both layouts call the same method with the tapped view, so onViewClicked has to
                // tell them apart by that view.
                target.onViewClicked(p0);
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        // The field is named recycler but bound to id rv_open_service. Renaming that id in the
        // layout means changing it here.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // the guard below rejects any later call.
        RankIntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvLeftText = null;
        target.ivTitleRight = null;
        target.layoutText = null;
        target.ivRight = null;
        target.layoutBack = null;
        target.layoutTitleRoot = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvPos = null;
        target.tvScore = null;
        target.layoutItem = null;
        target.layoutRoot = null;
        target.recycler = null;

        // Removing the listeners stops the views from keeping the activity reachable through them
        // after unbinding.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        layoutTextView.setOnClickListener(null);
        layoutTextView = null;
    }
}
