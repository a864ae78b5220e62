/*
 * Wires ApkDownloadManagerActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's matching field and attaches click listeners, and unbind undoes all of it. Five
 * of the click listeners pass the clicked view to onViewClicked(View), which switches on its id,
 * while layout_all calls the no-argument onViewClicked. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * cleared. unbind may run once; a second call throws.
 */
package com.torvano.gameapp.platform.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ApkDownloadManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ApkDownloadManagerActivity target;

  private View layoutBackClickView;
  private View ivRightClickView;
  private View tvRightClickView;
  private View layoutAllClickView;
  private View tvAllSelectClickView;
  private View tvDownloadCancelClickView;

  @UiThread
  public ApkDownloadManagerActivity_ViewBinding(ApkDownloadManagerActivity target) {
    // Binds against the window's decor view, so each id is searched across the whole content the
    // activity has set. setContentView must therefore run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApkDownloadManagerActivity_ViewBinding(final ApkDownloadManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'recycler'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one it has just handled,
    // so a double tap does not run a handler such as the delete path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_all, "field 'layoutAll' and method 'onViewClicked'");
    target.layoutAll = Utils.castView(view, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    layoutAllClickView = view;
    // Unlike the other listeners, this one ignores the clicked view and calls the no-argument
    // onViewClicked, which holds the start/stop-all logic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_cancel, "field 'tvDownloadCancel' and method 'onViewClicked'");
    target.tvDownloadCancel = Utils.castView(view, R.id.tv_download_cancel, "field 'tvDownloadCancel'", TextView.class);
    tvDownloadCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    // viewLine is bound as a plain View, so no type check is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApkDownloadManagerActivity target = this.target;
    // Guards against a second unbind. target is cleared right after this check, so any later call
    // takes this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references the activity holds.
    target.recycler = null;
    target.ivBack = null;
    target.layoutBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.layoutDel = null;
    target.layoutAll = null;
    target.tvAll = null;
    target.ivAll = null;
    target.layoutTitleRoot = null;
    target.tvAllSelect = null;
    target.tvDownloadCancel = null;
    target.tvLeftText = null;
    target.ivTitleRight = null;
    target.layoutText = null;
    target.viewLine = null;

    // Listeners are removed from the kept views because each anonymous listener captures target,
    // which would otherwise stay reachable through the view tree.
    layoutBackClickView.setOnClickListener(null);
    layoutBackClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    layoutAllClickView.setOnClickListener(null);
    layoutAllClickView = null;
    tvAllSelectClickView.setOnClickListener(null);
    tvAllSelectClickView = null;
    tvDownloadCancelClickView.setOnClickListener(null);
    tvDownloadCancelClickView = null;
  }
}
