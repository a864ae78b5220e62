/*
 * Connects GameHotSearchFragment's annotated fields to views under a root view and routes clicks
 * on the clear row to onViewClicked; unbind undoes both. The constructor looks up rv_open_service,
 * layout_clear and rv_recently by id and keeps the clear view so its listener can be removed
 * later. unbind may run only once; a second call throws IllegalStateException.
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

public class GameHotSearchFragment_ViewBinding implements Unbinder {
  private GameHotSearchFragment target;

  private View layoutClearView;

  @UiThread
  public GameHotSearchFragment_ViewBinding(final GameHotSearchFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = Utils.castView(view, R.id.layout_clear, "field 'layoutClear'", LinearLayout.class);
    layoutClearView = view;
    // The debouncing listener is what calls onViewClicked, so taps reach the fragment only through
    // this wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvRecently = Utils.findRequiredViewAsType(source, R.id.rv_recently, "field 'rvRecently'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHotSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail through the check above.
    this.target = null;

    target.recycler = null;
    target.layoutClear = null;
    target.rvRecently = null;

    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
  }
}
