/*
 * Binds the views of a NoticeListActivity layout, including its RecyclerView and
 * SwipeRefreshLayout, into the activity's fields. It also wires the back layout's click to
 * onViewClicked. Each lookup by resource id fails immediately, naming the field, if the view is
 * absent or has another type. unbind clears every field, detaches the click listener and marks the
 * binding as cleared. A second unbind throws.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a repeated call.
   */
  private NoticeListActivity target;

  /**
   * Only used by unbind to detach the click listener from this view.
   */
  private View view2131296710;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    // Searches the whole window through its decor view, so the activity must call setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // One lookup serves two purposes: the layoutBack field and the onViewClicked listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    view2131296710 = view;
    // Clicks arriving in quick succession are collapsed by the debouncing listener, so finish is
    // not called repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // Guards against a double unbind, which would otherwise find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recycler = null;
    target.refresh = null;
    target.layoutBack = null;
    target.tvLeftText = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutTitleRoot = null;
    target.viewLine = null;

    // Removing the listener breaks the reference from the view to the activity held by the
    // anonymous class.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
