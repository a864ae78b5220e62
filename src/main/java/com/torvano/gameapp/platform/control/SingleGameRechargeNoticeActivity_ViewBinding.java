/*
 * Connects SingleGameRechargeNoticeActivity's recycler, layoutRoot and ivClose fields to views by
 * id under source. Clicks on layoutRoot and ivClose go to onViewClicked, which tells them apart by
 * id. The one-argument constructor searches the window's decor view, so it needs the content view
 * already set; a missing or wrongly typed view throws at once, naming the field. unbind clears the
 * fields and both listeners, and throws IllegalStateException if called twice.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class SingleGameRechargeNoticeActivity_ViewBinding implements Unbinder {
  private SingleGameRechargeNoticeActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View view2131296641;

  private View view2131296792;

  @UiThread
  public SingleGameRechargeNoticeActivity_ViewBinding(SingleGameRechargeNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleGameRechargeNoticeActivity_ViewBinding(final SingleGameRechargeNoticeActivity target,
      View source) {
    this.target = target;

    View view;
    // The recycler gets no listener, so it has no view field to clear in unbind.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot' and method 'onViewClicked'");
    target.layoutRoot = Utils.castView(view, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    view2131296792 = view;
    // Debounced, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleGameRechargeNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.layoutRoot = null;
    target.ivClose = null;

    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
