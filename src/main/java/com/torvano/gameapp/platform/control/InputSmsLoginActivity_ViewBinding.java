/*
 * Connects InputSmsLoginActivity's views to its fields and sends clicks on iv_black and tv_info to
 * its onViewClicked method; unbind reverses all of this.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jyn.vcview.VerificationCodeView;
import com.torvano.gameapp.platform.R;

public class InputSmsLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; calling unbind a second time then throws.
   */
  private InputSmsLoginActivity target;

  /**
   * Kept so that unbind can detach their click listeners.
   */
  private View view2131296639;

  private View view2131297927;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as it does
   * before ButterKnife.bind in onCreate.
   */
  @UiThread
  public InputSmsLoginActivity_ViewBinding(InputSmsLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputSmsLoginActivity_ViewBinding(final InputSmsLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onViewClicked'");
    target.ivBlack = Utils.castView(view, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    view2131296639 = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view2131297927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSmsLoginActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlack = null;
    target.verificationcodeview = null;
    target.tvPhone = null;
    target.tvInfo = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297927.setOnClickListener(null);
    view2131297927 = null;
  }
}
