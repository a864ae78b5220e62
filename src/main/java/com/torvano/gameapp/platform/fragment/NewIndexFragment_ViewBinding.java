/*
 * Binds the home fragment's search widgets, tab strip, pager, root layouts and download icon from
 * the inflated root. Clicks on the search layout and the download icon both go to onViewClicked
 * with the clicked view, which tells them apart by id. unbind clears every bound field, detaches
 * both click listeners and works only once; a second call throws IllegalStateException.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.widget.BGABadgeImageView;

public class NewIndexFragment_ViewBinding implements Unbinder {
  private NewIndexFragment target;

  /**
   * Kept so unbind can detach this view's listener after the fragment field has been cleared.
   */
  private View layoutSearchView;

  /**
   * Kept for the same reason as layoutSearchView, for the download icon.
   */
  private View ivDownloadView;

  @UiThread
  public NewIndexFragment_ViewBinding(final NewIndexFragment target, View source) {
    this.target = target;

    View view;
    target.torvanoIndexSearchimg = Utils.findRequiredViewAsType(source, R.id.torvano_index_searchimg, "field 'torvanoIndexSearchimg'", ImageView.class);
    target.torvanoIndexSearchtext = Utils.findRequiredViewAsType(source, R.id.torvano_index_searchtext, "field 'torvanoIndexSearchtext'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRootSearcher = Utils.findRequiredViewAsType(source, R.id.layout_root_searcher, "field 'layoutRootSearcher'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", BGABadgeImageView.class);
    ivDownloadView = view;
    // Shares onViewClicked with the search layout; the clicked view is passed on so its id selects
    // the target screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind call hits the null check above.
    this.target = null;

    target.torvanoIndexSearchimg = null;
    target.torvanoIndexSearchtext = null;
    target.layoutSearch = null;
    target.layoutRootSearcher = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.layoutRoot = null;
    target.ivDownload = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
  }
}
