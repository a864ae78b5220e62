/*
 * Connects MainRechangeOrderDaiActivity's annotated fields to views found under its window's decor
 * view. The back and right title views forward clicks to onViewClicked. unbind reverses this by
 * nulling those fields and removing both click listeners.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class MainRechangeOrderDaiActivity_ViewBinding implements Unbinder {
  private MainRechangeOrderDaiActivity target;

  private View layoutBackClickView;
  private View tvRightClickView;

  @UiThread
  public MainRechangeOrderDaiActivity_ViewBinding(MainRechangeOrderDaiActivity target) {
    // Uses the whole window as the search root, so the views must already be inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRechangeOrderDaiActivity_ViewBinding(final MainRechangeOrderDaiActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackClickView = view;
    // Debounced listener, so repeated taps in quick succession do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRechangeOrderDaiActivity target = this.target;
    // A second unbind is rejected because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    layoutBackClickView.setOnClickListener(null);
    layoutBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
