/*
 * Connects SubClassGameFragment to its layout. The constructor finds each bound view by id and
 * stores it in the fragment's fields. The three sort tabs also get click listeners that call
 * onViewClicked with the clicked view, and the fragment tells them apart by id. unbind clears the
 * fields, removes those listeners and drops its own references; a second call throws because the
 * target is already gone.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class SubClassGameFragment_ViewBinding implements Unbinder {
  private SubClassGameFragment target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View viewTvNew;
  private View viewTvDiscount;
  private View viewTvDownload;

  @UiThread
  public SubClassGameFragment_ViewBinding(final SubClassGameFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click listener, so the message names both for the
    // error thrown when tv_new is missing.
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    viewTvNew = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the main thread
    // has caught up after the first, so a fast double tap starts one refresh, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
    target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    viewTvDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", Toolbar.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubClassGameFragment target = this.target;
    // Stops a second unbind before it reaches the view fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tvNew = null;
    target.tvDiscount = null;
    target.tvDownload = null;
    target.toolbarCommon = null;
    target.mainContent = null;

    // Removing the listener keeps the view from calling into the fragment after unbinding.
    viewTvNew.setOnClickListener(null);
    viewTvNew = null;
    viewTvDiscount.setOnClickListener(null);
    viewTvDiscount = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}
