/*
 * Connects SelectHeadActivity's annotated fields to their views and sends clicks on the
 * custom-head button to onViewClicked. It uses a debouncing listener, so rapid repeat taps
 * collapse into one call. unbind reverses every step and may run only once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class SelectHeadActivity_ViewBinding implements Unbinder {
  private SelectHeadActivity target;

  /**
   * Keeps the view that got the click listener so unbind can detach it after the target's fields
   * are cleared.
   */
  private View view2131297318;

  @UiThread
  public SelectHeadActivity_ViewBinding(SelectHeadActivity target) {
    // With no explicit source view, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeadActivity_ViewBinding(final SelectHeadActivity target, View source) {
    this.target = target;

    View view;
    target.torvanoPopHeadSelectMorenLin = Utils.findRequiredViewAsType(source, R.id.torvano_pop_head_select_moren_lin, "field 'torvanoPopHeadSelectMorenLin'", LinearLayout.class);
    target.torvanoPopSelectSubmit = Utils.findRequiredViewAsType(source, R.id.torvano_pop_select_submit, "field 'torvanoPopSelectSubmit'", TextView.class);
    // The required lookups fail when a view id is absent from the layout, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.torvano_pop_select_zidingyi, "field 'torvanoPopSelectZidingyi' and method 'onViewClicked'");
    target.torvanoPopSelectZidingyi = Utils.castView(view, R.id.torvano_pop_select_zidingyi, "field 'torvanoPopSelectZidingyi'", TextView.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.torvanoPopSelectHeadRel = Utils.findRequiredViewAsType(source, R.id.torvano_pop_select_head_rel, "field 'torvanoPopSelectHeadRel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeadActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.torvanoPopHeadSelectMorenLin = null;
    target.torvanoPopSelectSubmit = null;
    target.torvanoPopSelectZidingyi = null;
    target.torvanoPopSelectHeadRel = null;

    // Removing the listener stops a later click from calling onViewClicked on an activity that is
    // being released.
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
  }
}
