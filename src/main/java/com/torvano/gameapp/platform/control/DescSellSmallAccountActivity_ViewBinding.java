/*
 * Binds DescSellSmallAccountActivity's views to its fields and wires its clicks. The constructor
 * finds each required view in the source view, casts it to the field's type and stores it on the
 * target. The back layout and the right-hand text also get a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this exactly once.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class DescSellSmallAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DescSellSmallAccountActivity target;

  /**
   * Kept so unbind can remove the click listener attached to the back layout.
   */
  private View view2131296710;

  /**
   * Kept so unbind can remove the click listener attached to the right-hand text.
   */
  private View view2131298007;

  @UiThread
  public DescSellSmallAccountActivity_ViewBinding(DescSellSmallAccountActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescSellSmallAccountActivity_ViewBinding(final DescSellSmallAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // Fetched as a plain View first so the same instance can be both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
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
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescSellSmallAccountActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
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
    target.etDesc = null;

    // Detaching the listeners removes their references to the activity.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
  }
}
