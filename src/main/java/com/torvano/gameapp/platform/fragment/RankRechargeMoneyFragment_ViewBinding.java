/*
 * Links the fragment's recycler field to the view with id rv_open_service found in the given root
 * view, and unbind clears that field and the stored fragment reference so the binding is released
 * once.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class RankRechargeMoneyFragment_ViewBinding implements Unbinder {
  private RankRechargeMoneyFragment target;

  @UiThread
  public RankRechargeMoneyFragment_ViewBinding(RankRechargeMoneyFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankRechargeMoneyFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
