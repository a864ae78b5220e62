/*
 * Binds SmallCGoodDetailsActivity's layout views to the activity's fields and routes six clickable
 * views to onViewClicked. The constructor looks up each view with ButterKnife's Utils, which
 * throws if a required view is missing or has the wrong type. Clickable views are also kept in
 * fields here, so that unbind can detach their listeners after clearing the activity's fields.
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

public class SmallCGoodDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a second call.
   */
  private SmallCGoodDetailsActivity target;

  /**
   * References to the six clicked views are kept only so unbind can remove their listeners.
   */
  private View layoutBackView;
  private View tvRightView;
  private View tvDownloadView;
  private View ivWxShareView;
  private View ivWxFriendShareView;
  private View ivQqShareView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public SmallCGoodDetailsActivity_ViewBinding(SmallCGoodDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallCGoodDetailsActivity_ViewBinding(final SmallCGoodDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // Each clickable view follows the same pattern: find it once, cast it into the field's type,
    // remember it for unbind, then attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick is called, so one
    // tap on download or share does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    // This line is a plain View, so it needs no type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivGamePhoto = Utils.findRequiredViewAsType(source, R.id.iv_game_photo, "field 'ivGamePhoto'", RoundedImageView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSmallName = Utils.findRequiredViewAsType(source, R.id.tv_small_name, "field 'tvSmallName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
    target.tvSmallCreateDesc = Utils.findRequiredViewAsType(source, R.id.tv_small_create_desc, "field 'tvSmallCreateDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_wx_friend_share, "field 'ivWxFriendShare' and method 'onViewClicked'");
    target.ivWxFriendShare = Utils.castView(view, R.id.iv_wx_friend_share, "field 'ivWxFriendShare'", ImageView.class);
    ivWxFriendShareView = view;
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
    target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_verify_name, "field 'tvVerifyName'", TextView.class);
    target.tvPaw = Utils.findRequiredViewAsType(source, R.id.tv_paw, "field 'tvPaw'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, because the clearing happens here.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmallCGoodDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first, so the check above still catches a repeated call.
    this.target = null;

    // Nulling the activity's fields drops its references to the inflated views.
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
    target.rvImage = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSmallName = null;
    target.tvDesc = null;
    target.tvStatus = null;
    target.tvServiceName = null;
    target.tvSmallTitle = null;
    target.tvSmallCreateDesc = null;
    target.tvDownload = null;
    target.ivWxShare = null;
    target.ivWxFriendShare = null;
    target.ivQqShare = null;
    target.tvVerifyName = null;
    target.tvPaw = null;

    // Listeners are removed before the references are dropped, so a later click can no longer
    // reach onViewClicked on the released activity.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    ivWxShareView.setOnClickListener(null);
    ivWxShareView = null;
    ivWxFriendShareView.setOnClickListener(null);
    ivWxFriendShareView = null;
    ivQqShareView.setOnClickListener(null);
    ivQqShareView = null;
  }
}
