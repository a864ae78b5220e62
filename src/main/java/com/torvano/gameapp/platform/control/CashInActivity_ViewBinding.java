/*
 * Copies three views from the activity's layout into CashInActivity's fields and later clears
 * them. The one-argument constructor searches the window's decor view. unbind may run only once,
 * because it nulls the stored target and throws on a second call.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class CashInActivity_ViewBinding implements Unbinder {
  private CashInActivity target;

  @UiThread
  public CashInActivity_ViewBinding(CashInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashInActivity_ViewBinding(CashInActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
    // string names the field in that error.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
  }
}
