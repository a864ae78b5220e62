/*
 * Connects a BuySmalloptActivity to the views in its layout. The constructor looks up each
 * required view by resource id, casts it to its declared type and stores it in the activity's
 * fields. It gives five clickable views (layoutBack, tvBuy, layoutMi, layoutAli, layoutWx) a
 * debounced listener that forwards to onViewClicked(View). It also keeps those five views in its
 * own fields, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class BuySmalloptActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how it detects a
   * second unbind.
   */
  private BuySmalloptActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, so unbind can still
   * remove their listeners after it nulls the activity's fields.
   */
  private View view2131296710;

  private View view2131297847;

  private View view2131296706;

  private View view2131296760;

  private View view2131296819;

  @UiThread
  public BuySmalloptActivity_ViewBinding(BuySmalloptActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySmalloptActivity_ViewBinding(final BuySmalloptActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, saved
    // for unbind, then given its listener.
    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    // Every handler passes the clicked view, so onViewClicked must branch on its id to tell the
    // five views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.miniImage = Utils.findRequiredViewAsType(source, R.id.mini_image, "field 'miniImage'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The three check boxes are bound as fields only. Clicks on them are not routed here, while
    // the rows layoutMi, layoutAli and layoutWx below do get listeners.
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.cbMi = Utils.findRequiredViewAsType(source, R.id.cb_mi, "field 'cbMi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'tvGameTitle'", TextView.class);
    target.tvMiPrice = Utils.findRequiredViewAsType(source, R.id.tv_mi_price, "field 'tvMiPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_mi, "field 'layoutMi' and method 'onViewClicked'");
    target.layoutMi = Utils.castView(view, R.id.layout_mi, "field 'layoutMi'", LinearLayout.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ali, "field 'layoutAli' and method 'onViewClicked'");
    target.layoutAli = Utils.castView(view, R.id.layout_ali, "field 'layoutAli'", LinearLayout.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
    target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySmalloptActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, using the local copy, so this object no longer refers to
    // the activity.
    this.target = null;

    // Nulling every bound field stops the activity from keeping these views reachable after
    // unbinding.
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
    target.miniImage = null;
    target.tvGameName = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.cbAli = null;
    target.cbWx = null;
    target.cbMi = null;
    target.tvBuy = null;
    target.tvAccount = null;
    target.tvGameTitle = null;
    target.tvMiPrice = null;
    target.layoutMi = null;
    target.layoutAli = null;
    target.layoutWx = null;

    // The anonymous listeners capture target, so removing them through the saved references keeps
    // the views from keeping the activity reachable.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
