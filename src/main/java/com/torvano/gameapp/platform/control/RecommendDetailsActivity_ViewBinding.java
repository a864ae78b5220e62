/*
 * Connects RecommendDetailsActivity's @BindView fields to the views in its layout and routes taps
 * on iv_close to onViewClicked, then undoes all of it in unbind. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, so a missing id or an unexpected view class
 * fails at bind time, with the quoted field description in the error. The close view is kept so
 * unbind can detach its listener. A binding can be cleared only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class RecommendDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. Null marks the bindings as cleared.
     */
    private RecommendDetailsActivity target;

    private View ivCloseView;

    @UiThread
    public RecommendDetailsActivity_ViewBinding(RecommendDetailsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendDetailsActivity_ViewBinding(final RecommendDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", LinearLayout.class);
        // viewTop is bound as a plain View, so no type check applies to it.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.indexGamelistIgameDownNum = Utils.findRequiredViewAsType(source, R.id.index_gamelist_igame_down_num, "field 'indexGamelistIgameDownNum'", TextView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
        // The description names both the field and the click method, so a lookup failure reports
        // both uses of this id.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The listener captures target, which is why unbind has to remove it. ButterKnife's
        // debounced listener keeps a quick burst of taps from reaching onViewClicked more than
        // once.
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
        RecommendDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the state reads as unbound before the fields are nulled.
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.image = null;
        target.toolbar = null;
        target.cardview = null;
        target.viewTop = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvDiscount = null;
        target.indexGamelistIgameDownNum = null;
        target.rvLabel = null;
        target.tvDownload = null;
        target.layoutRoot = null;
        target.ivClose = null;

        // Removing the listener drops the close view's reference to the activity that the
        // anonymous listener holds.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
