/*
 * Wires NewGameDetailsActivity's views to its fields and routes taps on six of them to
 * onViewClicked(View), passing the tapped view. The constructor looks up each id under the source
 * root and stores the result in the matching field. For the six clickable views it also keeps a
 * private reference. unbind may run only once: it clears the target, nulls every field the
 * constructor set and removes the six listeners, so the activity keeps no references to its old
 * views.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
 * Binds the annotated views of NewGameDetailsActivity and wires its click handlers.
 */
public class NewGameDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. The constructor sets it, and unbind nulls it first, then uses null to
     * detect a second call.
     */
    private NewGameDetailsActivity target;

    /**
     * These six fields hold the views that got a click listener, so unbind can remove it. Their
     * order here differs from the order in which the constructor wires them.
     */
    private View layoutBackView;

    private View layoutRechargeGameView;

    private View torvanoGamedetailsAllDikouquanLinView;

    private View ivLoadView;

    private View layoutCommentView;

    private View ivShareView;

    @UiThread
    public NewGameDetailsActivity_ViewBinding(NewGameDetailsActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewGameDetailsActivity_ViewBinding(final NewGameDetailsActivity target, View source) {
        // target is final in the signature because each anonymous listener below captures it.
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast into the field, kept
        // in a private field, then given a listener.
        View view;
        // Views without a listener use findRequiredViewAsType, which throws with the quoted field
        // name if the id is missing or has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvDwonloadNum = Utils.findRequiredViewAsType(source, R.id.tv_dwonload_num, "field 'tvDwonloadNum'", TextView.class);
        target.tvGameScore = Utils.findRequiredViewAsType(source, R.id.tv_game_score, "field 'tvGameScore'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // toolbar, viewpager and tabLayout are only stored here; nothing in this class configures
        // them.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.gameDetailsDown = Utils.findRequiredViewAsType(source, R.id.game_details_down, "field 'gameDetailsDown'", TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // The root is bound as a CoordinatorLayout, so the layout's root must have that type or
        // binding fails.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
        target.layoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'layoutCollect'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // layout_comment is the first of the six views wired to onViewClicked, and
        // findRequiredView's message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onViewClicked'");
        target.layoutComment = Utils.castView(view, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        layoutCommentView = view;
        // DebouncingOnClickListener keeps one enabled flag for every such listener and turns it
        // back on with a post to the main thread. Two taps in the same frame, even on different
        // views, therefore run doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvGameSize = Utils.findRequiredViewAsType(source, R.id.tv_game_size, "field 'tvGameSize'", TextView.class);
        target.tvMinRate = Utils.findRequiredViewAsType(source, R.id.tv_min_rate, "field 'tvMinRate'", TextView.class);
        // The recharge entry passes the tapped view, like every other listener in this class.
        view = Utils.findRequiredView(source, R.id.layout_recharge_game, "field 'layoutRechargeGame' and method 'onViewClicked'");
        target.layoutRechargeGame = Utils.castView(view, R.id.layout_recharge_game, "field 'layoutRechargeGame'", LinearLayout.class);
        layoutRechargeGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFromTitle = Utils.findRequiredViewAsType(source, R.id.tv_from_title, "field 'tvFromTitle'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The back button has no handler of its own here; it goes through the same
        // onViewClicked(View) as the rest.
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutMinRate = Utils.findRequiredViewAsType(source, R.id.layout_min_rate, "field 'layoutMinRate'", LinearLayout.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
        // castView checks the type after the lookup and uses the same field-name message on
        // failure.
        target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", ImageView.class);
        ivLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Of the five LinearLayout containers bound from here down, only
        // torvano_gamedetails_all_dikouquan_lin gets a click listener.
        target.torvanoGamedatailsKaijuhaoLin = Utils.findRequiredViewAsType(source, R.id.torvano_gamedatails_kaijuhao_lin, "field 'torvanoGamedatailsKaijuhaoLin'", LinearLayout.class);
        target.torvanoGamedatailsDikouquanLin = Utils.findRequiredViewAsType(source, R.id.torvano_gamedatails_dikouquan_lin, "field 'torvanoGamedatailsDikouquanLin'", LinearLayout.class);
        target.torvanoGamedetailsAllKaijuLin = Utils.findRequiredViewAsType(source, R.id.torvano_gamedetails_all_kaiju_lin, "field 'torvanoGamedetailsAllKaijuLin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.torvano_gamedetails_all_dikouquan_lin, "field 'torvanoGamedetailsAllDikouquanLin' and method 'onViewClicked'");
        target.torvanoGamedetailsAllDikouquanLin = Utils.castView(view, R.id.torvano_gamedetails_all_dikouquan_lin, "field 'torvanoGamedetailsAllDikouquanLin'", LinearLayout.class);
        torvanoGamedetailsAllDikouquanLinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.torvanoGamedatailsAllLin = Utils.findRequiredViewAsType(source, R.id.torvano_gamedatails_all_lin, "field 'torvanoGamedatailsAllLin'", LinearLayout.class);
        // Eight TextViews in Text1/Text2 pairs, bound without listeners; this class never sets
        // their text.
        target.torvanoGameindexAlldikouText1 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_alldikou_text_1, "field 'torvanoGameindexAlldikouText1'", TextView.class);
        target.torvanoGameindexAlldikouText2 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_alldikou_text_2, "field 'torvanoGameindexAlldikouText2'", TextView.class);
        target.torvanoGameindexAllkaijuText1 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_allkaiju_text_1, "field 'torvanoGameindexAllkaijuText1'", TextView.class);
        target.torvanoGameindexAllkaijuText2 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_allkaiju_text_2, "field 'torvanoGameindexAllkaijuText2'", TextView.class);
        target.torvanoGameindexDikouText1 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_dikou_text_1, "field 'torvanoGameindexDikouText1'", TextView.class);
        target.torvanoGameindexDikouText2 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_dikou_text_2, "field 'torvanoGameindexDikouText2'", TextView.class);
        target.torvanoGameindexKaijuText1 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_kaiju_text_1, "field 'torvanoGameindexKaijuText1'", TextView.class);
        target.torvanoGameindexKaijuText2 = Utils.findRequiredViewAsType(source, R.id.torvano_gameindex_kaiju_text_2, "field 'torvanoGameindexKaijuText2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGameDetailsActivity target = this.target;
        // A second call fails here, before any field is touched, because target was nulled by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity no longer holds its old
        // view tree.
        target.ivBack = null;
        target.ivPhoto = null;
        target.tvGameName = null;
        target.tvDwonloadNum = null;
        target.tvGameScore = null;
        target.tvDesc = null;
        target.toolbar = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.gameDetailsDown = null;
        target.layoutBottom = null;
        target.layoutRoot = null;
        target.layoutCollect = null;
        target.tvTitle = null;
        target.tvCommentNum = null;
        target.layoutComment = null;
        target.ivTitleRight = null;
        target.tvGameSize = null;
        target.tvMinRate = null;
        target.layoutRechargeGame = null;
        target.tvFromTitle = null;
        target.tvComment = null;
        target.layoutBack = null;
        target.layoutMinRate = null;
        target.layoutTitleRoot = null;
        target.ivComment = null;
        target.ivShare = null;
        target.layoutText = null;
        target.ivLoad = null;
        target.torvanoGamedatailsKaijuhaoLin = null;
        target.torvanoGamedatailsDikouquanLin = null;
        target.torvanoGamedetailsAllKaijuLin = null;
        target.torvanoGamedetailsAllDikouquanLin = null;
        target.torvanoGamedatailsAllLin = null;
        target.torvanoGameindexAlldikouText1 = null;
        target.torvanoGameindexAlldikouText2 = null;
        target.torvanoGameindexAllkaijuText1 = null;
        target.torvanoGameindexAllkaijuText2 = null;
        target.torvanoGameindexDikouText1 = null;
        target.torvanoGameindexDikouText2 = null;
        target.torvanoGameindexKaijuText1 = null;
        target.torvanoGameindexKaijuText2 = null;

        // Removing the six listeners drops the views' references to the activity, which each
        // listener captured through target.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        layoutRechargeGameView.setOnClickListener(null);
        layoutRechargeGameView = null;
        torvanoGamedetailsAllDikouquanLinView.setOnClickListener(null);
        torvanoGamedetailsAllDikouquanLinView = null;
        // The order of removal does not matter, since each view's listener is cleared on its own.
        ivLoadView.setOnClickListener(null);
        ivLoadView = null;
        layoutCommentView.setOnClickListener(null);
        layoutCommentView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
