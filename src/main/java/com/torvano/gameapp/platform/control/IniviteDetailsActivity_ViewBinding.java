/*
 * Binds the views of IniviteDetailsActivity to its annotated fields by id and routes clicks on
 * layout_back to onViewClicked; unbind reverses both.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class IniviteDetailsActivity_ViewBinding implements Unbinder {
  private IniviteDetailsActivity target;

  private View layoutBackView;

  @UiThread
  public IniviteDetailsActivity_ViewBinding(IniviteDetailsActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IniviteDetailsActivity_ViewBinding(final IniviteDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    // Kept so that unbind can detach the click listener later.
    layoutBackView = view;
    // The debouncing listener ignores clicks that arrive right after an accepted one, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IniviteDetailsActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.layoutBack = null;
    target.toolbar = null;
    target.recycler = null;
    target.refresh = null;
    target.tvNum = null;
    target.tvLeftText = null;

    // Removing the listener drops the view's reference to the activity held inside it.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
