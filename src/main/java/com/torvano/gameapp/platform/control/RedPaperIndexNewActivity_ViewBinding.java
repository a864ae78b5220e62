/*
 * Binds RedPaperIndexNewActivity's title-bar views from a view tree into the activity's fields,
 * and routes taps on the back layout to its onViewClicked method. The one-argument constructor
 * binds against the window's decor view. unbind nulls the fields and detaches the listener, and it
 * throws if called a second time.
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

public class RedPaperIndexNewActivity_ViewBinding implements Unbinder {
  private RedPaperIndexNewActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View layoutBackClickView;

  @UiThread
  public RedPaperIndexNewActivity_ViewBinding(RedPaperIndexNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPaperIndexNewActivity_ViewBinding(final RedPaperIndexNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // The same view is both stored in layoutBack and given the click listener, so the lookup is
    // done once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackClickView = view;
    // DebouncingOnClickListener stops rapid repeated taps from calling onViewClicked several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPaperIndexNewActivity target = this.target;
    // Because target is cleared right after this check, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutTitleRoot = null;

    layoutBackClickView.setOnClickListener(null);
    layoutBackClickView = null;
  }
}
