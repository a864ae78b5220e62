/*
 * Looks up each view of the activity's layout by id under a source view, casts it to the declared
 * type and stores it on the activity. Eight of those views also get a click listener that forwards
 * to the activity's single onViewClicked(View), which tells them apart by id. The binder keeps its
 * own reference to each of those eight views, so unbind can detach their listeners after it has
 * cleared every view field on the activity. Build it only after the content view is set. Call
 * unbind at most once, because a second call finds target null and throws.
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
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of BuySmallCGoodDetailsActivity and wires its click handlers.
 */
public class BuySmallCGoodDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind, so null here means the bindings
     * are already released.
     */
    private BuySmallCGoodDetailsActivity target;

    /**
     * Each clickable view is also held here, separate from the activity's field, so unbind can
     * still reach it and remove its listener after it has nulled the activity's fields.
     */
    private View layoutServiceView;

    private View ivQqShareView;

    private View tvBuyView;

    private View tvDownloadView;

    private View layoutBackView;

    private View ivWxFriendShareView;

    private View ivWxShareView;

    private View tvRightView;

    @UiThread
    public BuySmallCGoodDetailsActivity_ViewBinding(BuySmallCGoodDetailsActivity target) {
        // Searches from the window's decor view, so an id anywhere in the activity's content is
        // found; setContentView must already have run or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuySmallCGoodDetailsActivity_ViewBinding(final BuySmallCGoodDetailsActivity target, View source) {
        this.target = target;

        // Temporary holder for each clickable view between its lookup, its cast and the listener
        // setup.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error so a layout mismatch is easy to trace.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivGamePhoto = Utils.findRequiredViewAsType(source, R.id.iv_game_photo, "field 'ivGamePhoto'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSmallName = Utils.findRequiredViewAsType(source, R.id.tv_small_name, "field 'tvSmallName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
        target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_verify_name, "field 'tvVerifyName'", TextView.class);
        target.tvSmallCreateDesc = Utils.findRequiredViewAsType(source, R.id.tv_small_create_desc, "field 'tvSmallCreateDesc'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // viewLine is declared as a plain View, so it is stored without a cast.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
        // For a clickable view the lookup and the cast are separate steps, so the same View can be
        // cast into the field, kept in ivQqShareView and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_qq_share, "field 'ivQqShare' and method 'onViewClicked'");
        target.ivQqShare = Utils.castView(view, R.id.iv_qq_share, "field 'ivQqShare'", ImageView.class);
        ivQqShareView = view;
        // ButterKnife's DebouncingOnClickListener suppresses clicks that come in quick succession,
        // so a fast double tap does not run the handler twice. The clicked view is passed on so
        // the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_wx_friend_share, "field 'ivWxFriendShare' and method 'onViewClicked'");
        target.ivWxFriendShare = Utils.castView(view, R.id.iv_wx_friend_share, "field 'ivWxFriendShare'", ImageView.class);
        ivWxFriendShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wx_share, "field 'ivWxShare' and method 'onViewClicked'");
        target.ivWxShare = Utils.castView(view, R.id.iv_wx_share, "field 'ivWxShare'", ImageView.class);
        ivWxShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        // layout_back must be a LinearLayout in the layout; if it is another type, castView throws
        // during binding instead of failing later.
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'onViewClicked'");
        target.layoutService = Utils.castView(view, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
        layoutServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        // tvBuy gets the same forwarding listener as the other clickable views; which action runs
        // is decided only by the id inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        // tv_right is the last clickable view bound, giving eight listeners in all, and unbind
        // removes exactly these eight.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the activity while a repeated unbind sees null and throws.
        BuySmallCGoodDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field leaves the activity with no references into its view tree
        // once the bindings are released.
        target.tvPrice = null;
        target.ivGamePhoto = null;
        target.tvName = null;
        target.tvSmallName = null;
        target.tvStatus = null;
        target.rvImage = null;
        target.tvDesc = null;
        target.tvSmallTitle = null;
        target.tvVerifyName = null;
        target.tvSmallCreateDesc = null;
        target.ivBack = null;
        target.viewLine = null;
        target.tvTitle = null;
        target.tvServiceName = null;
        target.ivQqShare = null;
        target.ivRight = null;
        target.ivTitleRight = null;
        target.ivWxFriendShare = null;
        target.ivWxShare = null;
        target.layoutBack = null;
        target.layoutService = null;
        target.layoutText = null;
        target.layoutTitleRoot = null;
        target.tvBuy = null;
        target.tvDownload = null;
        target.tvLeftText = null;
        target.tvRight = null;

        // Listeners are removed through the binder's own copies because the activity's fields are
        // already null; this drops each anonymous listener's reference to target.
        layoutServiceView.setOnClickListener(null);
        layoutServiceView = null;
        ivQqShareView.setOnClickListener(null);
        ivQqShareView = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        ivWxFriendShareView.setOnClickListener(null);
        ivWxFriendShareView = null;
        ivWxShareView.setOnClickListener(null);
        ivWxShareView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
