/*
 * Binds MainActivity's six image views and its root RelativeLayout to its fields by looking each
 * one up by id in a source view, and sets them back to null in unbind(). The one-argument
 * constructor uses the window's decor view as the source, so the activity's content view must
 * already be set. unbind() clears target first and may succeed only once.
 */
package com.torvano.gameapp.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class, and
    // the quoted field name goes into that error message.
    target.ivDiscover = Utils.findRequiredViewAsType(source, R.id.iv_discover, "field 'ivDiscover'", ImageView.class);
    target.ivWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'ivWelfare'", ImageView.class);
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    target.ivFindGame = Utils.findRequiredViewAsType(source, R.id.iv_find_game, "field 'ivFindGame'", ImageView.class);
    target.ivSelectPerson = Utils.findRequiredViewAsType(source, R.id.iv_select_person, "field 'ivSelectPerson'", ImageView.class);
    target.ivConcatWe = Utils.findRequiredViewAsType(source, R.id.iv_concat_we, "field 'ivConcatWe'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so the bindings are marked gone even though
    // the activity's own fields are nulled afterwards.
    this.target = null;

    target.ivDiscover = null;
    target.ivWelfare = null;
    target.ivRecharge = null;
    target.ivFindGame = null;
    target.ivSelectPerson = null;
    target.ivConcatWe = null;
    target.layoutRoot = null;
  }
}
