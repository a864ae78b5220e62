/*
 * Binds SearchReChargeGameFragment to its layout. Each required view is found by id, cast and
 * stored on the fragment, including the hot-search panel that the fragment later hides. Clicks on
 * the clear row reach onViewClicked through a debouncing listener, and unbind undoes all of this
 * exactly once.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchReChargeGameFragment_ViewBinding implements Unbinder {
  private SearchReChargeGameFragment target;

  /**
   * Kept so unbind can detach the click listener set on the clear row.
   */
  private View view2131296719;

  @UiThread
  public SearchReChargeGameFragment_ViewBinding(final SearchReChargeGameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks its id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.idHotFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_hot_flowlayout, "field 'idHotFlowlayout'", TagFlowLayout.class);
    target.layoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search, "field 'layoutHotSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = Utils.castView(view, R.id.layout_clear, "field 'layoutClear'", LinearLayout.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idLatelyFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_lately_flowlayout, "field 'idLatelyFlowlayout'", TagFlowLayout.class);
    target.layoutSearchRoot = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'layoutSearchRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchReChargeGameFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.idHotFlowlayout = null;
    target.layoutHotSearch = null;
    target.layoutClear = null;
    target.idLatelyFlowlayout = null;
    target.layoutSearchRoot = null;

    // Removing the listener drops its hold on the fragment, which it keeps through the final
    // target parameter.
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
