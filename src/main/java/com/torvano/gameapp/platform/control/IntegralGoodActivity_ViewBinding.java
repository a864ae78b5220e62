/*
 * Connects IntegralGoodActivity's annotated view fields and its click handler to the inflated
 * layout. The constructor looks up each view id in the source view, casts it to the field's type
 * and assigns it to the target. layout_back and tv_excharge also get a debouncing click listener
 * that forwards to onViewClicked. Those two views are also kept in their own fields so that unbind
 * can detach their listeners after clearing every bound field.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.torvano.gameapp.platform.R;

public class IntegralGoodActivity_ViewBinding implements Unbinder {
  private IntegralGoodActivity target;

  private View layoutBackClick;
  private View tvExchargeClick;

  @UiThread
  public IntegralGoodActivity_ViewBinding(IntegralGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralGoodActivity_ViewBinding(final IntegralGoodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error quoting its description string if the id is missing
    // or the view has the wrong type, so a layout change that drops or retypes one of these views
    // breaks binding at once.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackClick = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back or redeem reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.rollPV = Utils.findRequiredViewAsType(source, R.id.rollPV, "field 'rollPV'", RollPagerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.tvLimitBuy = Utils.findRequiredViewAsType(source, R.id.tv_limit_buy, "field 'tvLimitBuy'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
    target.tvGoodContent = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'tvGoodContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_excharge, "field 'tvExcharge' and method 'onViewClicked'");
    target.tvExcharge = Utils.castView(view, R.id.tv_excharge, "field 'tvExcharge'", TextView.class);
    tvExchargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // viewLine is bound as a plain View, so no cast or type check is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralGoodActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;
    target.rollPV = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.recycler = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.tvLimitBuy = null;
    target.tvGoodName = null;
    target.tvIntegration = null;
    target.tvGoodContent = null;
    target.tvExcharge = null;
    target.tvLeftText = null;
    target.viewLine = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it once unbound.
    layoutBackClick.setOnClickListener(null);
    layoutBackClick = null;
    tvExchargeClick.setOnClickListener(null);
    tvExchargeClick = null;
  }
}
