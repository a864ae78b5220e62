/*
 * Connects SearchGameFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to its field type and stores it on the fragment. It also wires clicks on the
 * clear row to onViewClicked through a debouncing listener. unbind reverses all of this once,
 * nulling the fields and removing the click listener.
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

public class SearchGameFragment_ViewBinding implements Unbinder {
  private SearchGameFragment target;

  /**
   * Holds the clear row so unbind can remove the click listener set on it.
   */
  private View view2131296719;

  @UiThread
  public SearchGameFragment_ViewBinding(final SearchGameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when its id is missing from the
    // layout, so the layout must contain every bound id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.idHotFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_hot_flowlayout, "field 'idHotFlowlayout'", TagFlowLayout.class);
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
    target.layoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search, "field 'layoutHotSearch'", LinearLayout.class);
    target.layoutSearchRoot = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'layoutSearchRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.idHotFlowlayout = null;
    target.layoutClear = null;
    target.idLatelyFlowlayout = null;
    target.layoutHotSearch = null;
    target.layoutSearchRoot = null;

    // Detaching the listener drops its reference to the fragment, which it holds through the final
    // target parameter.
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
