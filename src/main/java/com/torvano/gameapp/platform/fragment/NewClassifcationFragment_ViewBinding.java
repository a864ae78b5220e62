/*
 * Binds the classification fragment's tab strip, pager and download icon from the inflated root,
 * and routes icon clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener and works only once; a second call throws IllegalStateException.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.R;

public class NewClassifcationFragment_ViewBinding implements Unbinder {
  private NewClassifcationFragment target;

  /**
   * Kept so that unbind can still detach the click listener after target.ivLoad has been cleared.
   */
  private View ivLoadView;

  @UiThread
  public NewClassifcationFragment_ViewBinding(final NewClassifcationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The id is required, so binding fails when the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
    target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    ivLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassifcationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind call hits the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.ivLoad = null;

    ivLoadView.setOnClickListener(null);
    ivLoadView = null;
  }
}
