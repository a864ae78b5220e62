/*
 * Fills GameInfoActivity's title bar, tab, pager, bottom bar and comment fields from its layout by
 * id. Taps on four views (layoutBack, ivShare, ivLoad and layoutComment) all go to one
 * onViewClicked(View), which receives the tapped view and must tell the four apart by it. Every
 * lookup is required, so construction fails if the layout lacks an id, and the one-argument form
 * searches the decor view, so it must run after setContentView. unbind nulls each field, removes
 * the four listeners and throws on a second call.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
 * Binds the annotated views of GameInfoActivity and wires its click handlers.
 */
public class GameInfoActivity_ViewBinding implements Unbinder {
    private GameInfoActivity target;

    /**
     * The four clickable views are also held here, because unbind nulls the activity's fields
     * before it removes their listeners.
     */
    private View ivLoadView;

    private View layoutBackView;

    private View ivShareView;

    private View layoutCommentView;

    @UiThread
    public GameInfoActivity_ViewBinding(GameInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameInfoActivity_ViewBinding(final GameInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup, and overwritten before each listener is attached.
        View view;
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, here the back row, so the shared handler can
                // switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
        target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", ImageView.class);
        ivLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.gameDetailsDown = Utils.findRequiredViewAsType(source, R.id.game_details_down, "field 'gameDetailsDown'", TextView.class);
        // layout_title_root is cast to LinearLayout here but to RelativeLayout in
        // GameAllGiftActivity_ViewBinding. Each cast must match the tag in that activity's own
        // layout, or construction throws.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.layoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'layoutCollect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onViewClicked'");
        target.layoutComment = Utils.castView(view, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        layoutCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.layoutRechargeGame = Utils.findRequiredViewAsType(source, R.id.layout_recharge_game, "field 'layoutRechargeGame'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw instead of nulling twice.
        this.target = null;

        target.layoutRoot = null;
        target.rvInfo = null;
        target.tvTitle = null;
        target.tvLeftText = null;
        target.ivBack = null;
        target.layoutBack = null;
        target.ivShare = null;
        target.ivLoad = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.ivTitleRight = null;
        target.gameDetailsDown = null;
        target.layoutTitleRoot = null;
        target.layoutBottom = null;
        target.layoutText = null;
        target.layoutCollect = null;
        target.layoutComment = null;
        target.ivComment = null;
        target.tvComment = null;
        target.layoutRechargeGame = null;

        // Each click view is unhooked through its saved reference, and the order among the four
        // has no effect.
        ivLoadView.setOnClickListener(null);
        ivLoadView = null;
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        layoutCommentView.setOnClickListener(null);
        layoutCommentView = null;
    }
}
