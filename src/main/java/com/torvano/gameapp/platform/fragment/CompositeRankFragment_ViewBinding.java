/*
 * Assigns the fragment's recycler field from the inflated view and clears it on unbind. Because
 * target is nulled on the first unbind, a second call throws.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class CompositeRankFragment_ViewBinding implements Unbinder {
  private CompositeRankFragment target;

  @UiThread
  public CompositeRankFragment_ViewBinding(CompositeRankFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with id rv_open_service, naming the field in the
    // message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositeRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
