/*
 * Connects NewTrainMainFragment's view fields to the inflated layout and forwards clicks to the
 * fragment. The constructor looks up each view by id and assigns it to the matching field. For the
 * seven clickable views, it also stores the view and attaches a listener that calls one of the two
 * onViewClicked methods. unbind reverses all of it: it nulls every field, detaches each stored
 * listener and refuses a second call.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

public class NewTrainMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so null means the bindings are already
   * gone.
   */
  private NewTrainMainFragment target;

  /**
   * Kept only so unbind can remove the click listeners attached here; the fragment's fields are
   * cleared separately.
   */
  private View tvRightView;
  private View ivPulishView;
  private View layoutSellingView;
  private View layoutSelledView;
  private View layoutBuyView;
  private View layoutSelectSortView;
  private View tvSearchView;

  /**
   * Must run on the main thread. source is the root searched. Any lookup that finds no view with
   * that id, or one of another type, throws with the quoted field text in its message.
   */
  @UiThread
  public NewTrainMainFragment_ViewBinding(final NewTrainMainFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view between lookup and listener setup.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Clickable views are looked up as plain View first and then cast, so the same reference fills
    // the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    // No cast is needed because viewLine is a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.iv_pulish, "field 'ivPulish' and method 'onViewClicked'");
    target.ivPulish = Utils.castView(view, R.id.iv_pulish, "field 'ivPulish'", ImageView.class);
    ivPulishView = view;
    // The publish button goes to the no-argument onViewClicked, which toggles it; every other
    // clickable view passes itself to onViewClicked(View), which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvSellingNum = Utils.findRequiredViewAsType(source, R.id.tv_selling_num, "field 'tvSellingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_selling, "field 'layoutSelling' and method 'onViewClicked'");
    target.layoutSelling = Utils.castView(view, R.id.layout_selling, "field 'layoutSelling'", LinearLayout.class);
    layoutSellingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelledNum = Utils.findRequiredViewAsType(source, R.id.tv_selled_num, "field 'tvSelledNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_selled, "field 'layoutSelled' and method 'onViewClicked'");
    target.layoutSelled = Utils.castView(view, R.id.layout_selled, "field 'layoutSelled'", LinearLayout.class);
    layoutSelledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_buy, "field 'layoutBuy' and method 'onViewClicked'");
    target.layoutBuy = Utils.castView(view, R.id.layout_buy, "field 'layoutBuy'", LinearLayout.class);
    layoutBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_select_sort, "field 'layoutSelectSort' and method 'onViewClicked'");
    target.layoutSelectSort = Utils.castView(view, R.id.layout_select_sort, "field 'layoutSelectSort'", LinearLayout.class);
    layoutSelectSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName is bound last; the fragment fills it from refresh replies.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTrainMainFragment target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's hold on the destroyed view tree.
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
    target.ivPulish = null;
    target.recycler = null;
    target.refresh = null;
    target.tvSellingNum = null;
    target.layoutSelling = null;
    target.tvSelledNum = null;
    target.layoutSelled = null;
    target.tvBuyNum = null;
    target.layoutBuy = null;
    target.etSearch = null;
    target.layoutSelectSort = null;
    target.tvStatus = null;
    target.tvSearch = null;
    target.tvName = null;

    // Each listener is detached before its stored view is dropped, so those views no longer point
    // back to the fragment.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivPulishView.setOnClickListener(null);
    ivPulishView = null;
    layoutSellingView.setOnClickListener(null);
    layoutSellingView = null;
    layoutSelledView.setOnClickListener(null);
    layoutSelledView = null;
    layoutBuyView.setOnClickListener(null);
    layoutBuyView = null;
    layoutSelectSortView.setOnClickListener(null);
    layoutSelectSortView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
