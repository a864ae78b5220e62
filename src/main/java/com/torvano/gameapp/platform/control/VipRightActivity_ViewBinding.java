/*
 * Connects VipRightActivity's recycler field to the rv_open_service view, and clears it again on
 * unbind.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class VipRightActivity_ViewBinding implements Unbinder {
  private VipRightActivity target;

  @UiThread
  public VipRightActivity_ViewBinding(VipRightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRightActivity_ViewBinding(VipRightActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the
    // 'recycler' field in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRightActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
