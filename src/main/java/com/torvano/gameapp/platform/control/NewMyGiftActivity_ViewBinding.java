/*
 * Connects NewMyGiftActivity's annotated fields to views in the activity's layout and routes
 * clicks on layout_back, tv_gift and tv_past_gift to its onViewClicked. The constructor looks up
 * every view by id and fails if a required one is missing or has the wrong type. It also keeps its
 * own references to the three clickable views so unbind can detach their listeners. unbind nulls
 * every field on the activity, then removes the listeners. It can run only once per binding.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class NewMyGiftActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which marks the binding as already cleared.
   */
  private NewMyGiftActivity target;

  private View layoutBackView;
  private View tvGiftView;
  private View tvPastGiftView;

  @UiThread
  public NewMyGiftActivity_ViewBinding(NewMyGiftActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set with
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyGiftActivity_ViewBinding(final NewMyGiftActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // The view is fetched untyped first so the same reference can be cast for the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, then
    // passes accepted clicks to the activity's shared handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
    target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
    tvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_past_gift, "field 'tvPastGift' and method 'onViewClicked'");
    target.tvPastGift = Utils.castView(view, R.id.tv_past_gift, "field 'tvPastGift'", TextView.class);
    tvPastGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amFrame = Utils.findRequiredViewAsType(source, R.id.am_frame, "field 'amFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyGiftActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeftText = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;
    target.viewLine = null;
    target.tvGift = null;
    target.tvPastGift = null;
    target.amFrame = null;

    // The listeners capture the activity, so clearing them stops the views from keeping it
    // reachable after unbinding.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
    tvPastGiftView.setOnClickListener(null);
    tvPastGiftView = null;
  }
}
