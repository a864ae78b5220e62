/*
 * Connects CommissionActivity's @BindView fields and its onViewClicked handler to the inflated
 * layout, and unbind reverses this. The constructor looks up every required id under source, and a
 * missing id or wrong view type fails at bind time. The four clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind may run only once; a second call
 * throws.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CommissionActivity target;

  /**
   * These are kept only so unbind can clear the click listeners that were attached.
   */
  private View btnMiCoinView;
  private View btnAlipayView;
  private View layoutBackView;
  private View ivRightView;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both so
    // that a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.btn_mi_coin, "field 'btnMiCoin' and method 'onViewClicked'");
    target.btnMiCoin = Utils.castView(view, R.id.btn_mi_coin, "field 'btnMiCoin'", Button.class);
    btnMiCoinView = view;
    // DebouncingOnClickListener ignores a click that arrives before earlier clicks are re-enabled,
    // so a fast double tap cannot start two withdrawal screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alipay, "field 'btnAlipay' and method 'onViewClicked'");
    target.btnAlipay = Utils.castView(view, R.id.btn_alipay, "field 'btnAlipay'", Button.class);
    btnAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvMoneyFreeze = Utils.findRequiredViewAsType(source, R.id.tv_money_freeze, "field 'tvMoneyFreeze'", TextView.class);
    target.tvAllcash = Utils.findRequiredViewAsType(source, R.id.tv_allcash, "field 'tvAllcash'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // Guards against a double unbind; the target is read into a local before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the guard above.
    this.target = null;

    // After this point the activity must not touch its bound fields, because each one is null.
    target.toolbar = null;
    target.viewpager = null;
    target.layoutBottom = null;
    target.btnMiCoin = null;
    target.btnAlipay = null;
    target.ivBack = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.ivRight = null;
    target.layoutTitleRoot = null;
    target.tabLayout = null;
    target.tvMoneyFreeze = null;
    target.tvAllcash = null;
    target.tvCashMoney = null;
    target.tvRate = null;
    target.tvCash = null;
    target.tvLeftText = null;
    target.layoutRoot = null;

    // The anonymous listeners capture target; clearing them stops the views from keeping the
    // activity reachable.
    btnMiCoinView.setOnClickListener(null);
    btnMiCoinView = null;
    btnAlipayView.setOnClickListener(null);
    btnAlipayView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
