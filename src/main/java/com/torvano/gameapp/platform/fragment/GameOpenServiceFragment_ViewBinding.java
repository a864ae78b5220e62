/*
 * Finds the rv_open_service RecyclerView under a root view and stores it in
 * GameOpenServiceFragment.recycler. unbind clears that field and nulls its own target first, so a
 * second call throws IllegalStateException.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class GameOpenServiceFragment_ViewBinding implements Unbinder {
  private GameOpenServiceFragment target;

  @UiThread
  public GameOpenServiceFragment_ViewBinding(GameOpenServiceFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOpenServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
