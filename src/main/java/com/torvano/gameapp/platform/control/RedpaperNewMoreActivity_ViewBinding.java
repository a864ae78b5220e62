/*
 * Binds RedpaperNewMoreActivity's annotated view fields and its onViewClicked handler to views
 * found in the layout, and undoes that in unbind. The constructor must run after the activity's
 * content view is set, because all lookups start from the window's decor view. A missing id or a
 * wrong view type makes a required lookup throw.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class RedpaperNewMoreActivity_ViewBinding implements Unbinder {
  private RedpaperNewMoreActivity target;

  /**
   * Kept so unbind can remove the click listener from the back layout.
   */
  private View view2131296710;

  /**
   * Kept so unbind can remove the click listener from the title.
   */
  private View view2131298055;

  @UiThread
  public RedpaperNewMoreActivity_ViewBinding(RedpaperNewMoreActivity target) {
    // Uses the decor view of the activity's window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedpaperNewMoreActivity_ViewBinding(final RedpaperNewMoreActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    // The debouncing listener filters rapid repeated taps and forwards a click to onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131298055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpaperNewMoreActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutTitleRoot = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // click listeners.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131298055.setOnClickListener(null);
    view2131298055 = null;
  }
}
