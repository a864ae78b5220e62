/*
 * Connects SinginActivity's title-bar fields to the views with matching ids under source and
 * routes clicks on layoutBack and tvRight to its onViewClicked. The one-argument constructor
 * searches the window's decor view, so it must run after the activity has set its content view. A
 * missing id or a view of the wrong type fails at once with an exception naming the field. unbind
 * nulls the fields and removes both listeners, and a second call throws IllegalStateException.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class SinginActivity_ViewBinding implements Unbinder {
  private SinginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296710;

  private View view2131298007;

  @UiThread
  public SinginActivity_ViewBinding(SinginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinginActivity_ViewBinding(final SinginActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131298007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;

    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
  }
}
