/*
 * Connects SellSmallCFragment to its layout. The constructor finds the list, the refresh layout
 * and the status row by id and stores them in the fragment's fields. unbind clears those fields
 * again, so the fragment drops its view references.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class SellSmallCFragment_ViewBinding implements Unbinder {
  private SellSmallCFragment target;

  @UiThread
  public SellSmallCFragment_ViewBinding(SellSmallCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rvStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellSmallCFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.rvStatus = null;
  }
}
