/*
 * Connects a BuyTrainGoodsActivity to its layout. The constructor looks up each required view
 * under a root view, stores it in the activity's fields, and attaches debounced click listeners
 * that forward to the activity's onViewClicked handlers. unbind later nulls those fields and
 * detaches the listeners. The six view7f… fields keep the clickable views, so unbind can still
 * reach them after the activity's fields are cleared. The constructor runs once before unbind, and
 * unbind may run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class BuyTrainGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a second unbind call detects that and fails.
   */
  private BuyTrainGoodsActivity target;

  /**
   * Holds layoutBack after binding so unbind can remove its click listener. The view fields below
   * do the same for ivImage, tvSub, tvAdd, btnBuy and ivConcatWe, in that order.
   */
  private View view7f0901c6;

  private View view7f090191;

  private View view7f0906f9;

  private View view7f09061f;

  private View view7f09008d;

  private View view7f090184;

  @UiThread
  public BuyTrainGoodsActivity_ViewBinding(BuyTrainGoodsActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // window. The content view must already be set, or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTrainGoodsActivity_ViewBinding(final BuyTrainGoodsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once untyped, cast to the field's type, remembered in
    // a view field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view7f0901c6 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on one already being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one handler in the activity can tell the buttons apart.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    // viewLine is kept as a plain View, so no cast is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTrainTitle = Utils.findRequiredViewAsType(source, R.id.tv_train_title, "field 'tvTrainTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoodsSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale, "field 'tvGoodsSale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    view7f0906f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f09061f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOrderServicename = Utils.findRequiredViewAsType(source, R.id.et_order_servicename, "field 'etOrderServicename'", EditText.class);
    target.etGameUsername = Utils.findRequiredViewAsType(source, R.id.et_game_username, "field 'etGameUsername'", EditText.class);
    target.etGameMobile = Utils.findRequiredViewAsType(source, R.id.et_game_mobile, "field 'etGameMobile'", EditText.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_concat_we, "field 'ivConcatWe' and method 'onViewClicked'");
    target.ivConcatWe = Utils.castView(view, R.id.iv_concat_we, "field 'ivConcatWe'", ImageView.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other clicks, this one calls the no-argument onViewClicked overload, so the
        // handler receives no view.
        target.onViewClicked();
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  /**
   * Nulls every bound field on the activity and detaches the six click listeners. After this,
   * those views no longer reference the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyTrainGoodsActivity target = this.target;
    // A repeated call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so any later unbind stops at the check above.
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
    target.ivImage = null;
    target.tvTrainTitle = null;
    target.tvPrice = null;
    target.tvGoodsSale = null;
    target.tvSub = null;
    target.tvGoodsNum = null;
    target.tvAdd = null;
    target.etOrderServicename = null;
    target.etGameUsername = null;
    target.etGameMobile = null;
    target.tvAllMoney = null;
    target.btnBuy = null;
    target.ivConcatWe = null;
    target.layoutRoot = null;
    target.tvDesc = null;

    // The view fields still refer to the views after the activity's fields are nulled, which is
    // why the listeners are removed through them here.
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f0906f9.setOnClickListener(null);
    view7f0906f9 = null;
    view7f09061f.setOnClickListener(null);
    view7f09061f = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
  }
}
