/*
 * Connects WaitPaySmallCGoodDetailsActivity to its layout. The constructor finds 28 views under a
 * root view, casts each to its declared type (one is a RoundedImageView) and stores it in the
 * activity's fields. Eight of them get debounced listeners: back, right text, cancel, download,
 * pay and three share icons. Every one of those listeners forwards the clicked view to the same
 * onViewClicked(View) method. The binder keeps those eight views so unbind can detach their
 * listeners after nulling the activity fields, and unbind may run only once.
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
 * Binds the annotated views of WaitPaySmallCGoodDetailsActivity and wires its click handlers.
 */
public class WaitPaySmallCGoodDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binder fills. It is null after unbind, and that null makes a
     * repeated unbind throw.
     */
    private WaitPaySmallCGoodDetailsActivity target;

    /**
     * This field and the seven below hold the views that received listeners, one per clickable
     * view. They are kept apart from the activity fields so unbind can still detach each listener
     * once those fields are null.
     */
    private View layoutBackView;

    private View tvRightView;

    private View tvCancelView;

    private View tvDownloadView;

    private View tvPayView;

    private View ivWxShareView;

    private View ivQqShareView;

    private View ivWxFriendShareView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must be set
     * first or the required lookups throw.
     */
    @UiThread
    public WaitPaySmallCGoodDetailsActivity_ViewBinding(WaitPaySmallCGoodDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent under source or the
     * view has another type. The quoted text names the field and method in that message.
     */
    @UiThread
    public WaitPaySmallCGoodDetailsActivity_ViewBinding(final WaitPaySmallCGoodDetailsActivity target, View source) {
        this.target = target;

        // Holds each clickable view through four steps: its lookup, its cast into the activity
        // field, its listener and its save into the binder field.
        View view;
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
        target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        layoutBackView = view;
        // The debounce gate is shared by all debounced views. A click arriving before the main
        // thread reopens it after an earlier click is dropped, so a quick double tap, even across
        // two buttons, runs one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binder passes the clicked view, because the same
                // onViewClicked(View) method receives clicks from all eight views.
                target.onViewClicked(p0);
            }
        });
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSmallName = Utils.findRequiredViewAsType(source, R.id.tv_small_name, "field 'tvSmallName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The cast checks against RoundedImageView, so the view under this id must be that class
        // or a subclass of it, or binding throws.
        target.ivGamePhoto = Utils.findRequiredViewAsType(source, R.id.iv_game_photo, "field 'ivGamePhoto'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_verify_name, "field 'tvVerifyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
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
        // Listeners are attached in lookup order, which differs from the order of the binder's
        // fields and of unbind. Each view has its own listener, so the order changes nothing.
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
        view = Utils.findRequiredView(source, R.id.iv_qq_share, "field 'ivQqShare' and method 'onViewClicked'");
        target.ivQqShare = Utils.castView(view, R.id.iv_qq_share, "field 'ivQqShare'", ImageView.class);
        ivQqShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
        target.tvSmallCreateDesc = Utils.findRequiredViewAsType(source, R.id.tv_small_create_desc, "field 'tvSmallCreateDesc'", TextView.class);
        // The pay view is wired last. It is the eighth view with a listener, and the constructor
        // ends once it is saved.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayView = view;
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
        WaitPaySmallCGoodDetailsActivity target = this.target;
        // A second call finds target null and throws, so each binder must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        // Nulls each of the 28 view fields the constructor set, so the activity keeps no
        // references to the bound views.
        target.layoutRoot = null;
        target.ivBack = null;
        target.layoutBack = null;
        target.tvLeftText = null;
        target.layoutText = null;
        target.tvRight = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.ivTitleRight = null;
        target.viewLine = null;
        target.layoutTitleRoot = null;
        target.rvImage = null;
        target.tvDesc = null;
        target.tvSmallName = null;
        target.tvPrice = null;
        target.ivGamePhoto = null;
        target.tvName = null;
        target.tvServiceName = null;
        target.tvVerifyName = null;
        target.tvCancel = null;
        target.tvDownload = null;
        target.ivWxFriendShare = null;
        target.ivWxShare = null;
        target.ivQqShare = null;
        target.tvStatus = null;
        target.tvSmallTitle = null;
        target.tvSmallCreateDesc = null;
        target.tvPay = null;

        // Each clickable view gives up its anonymous listener, which captures the activity, and
        // then the binder drops the view itself. All eight views get both steps.
        layoutBackView.setOnClickListener(null);
        layoutBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        ivWxShareView.setOnClickListener(null);
        ivWxShareView = null;
        ivQqShareView.setOnClickListener(null);
        ivQqShareView = null;
        ivWxFriendShareView.setOnClickListener(null);
        ivWxFriendShareView = null;
    }
}
