/*
 * Connects the eight annotated view fields of GameDescFragment to views in the inflated layout and
 * clears them again. ButterKnife.bind in onCreateView creates it, and onDestroyView calls unbind
 * through the fragment's unbinder field.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

public class GameDescFragment_ViewBinding implements Unbinder {
  private GameDescFragment target;

  @UiThread
  public GameDescFragment_ViewBinding(GameDescFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so a layout change that
    // drops or renames one of these ids fails at bind time rather than later.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    target.rvGameInfo = Utils.findRequiredViewAsType(source, R.id.rv_game_info, "field 'rvGameInfo'", RecyclerView.class);
    target.rvOpenService = Utils.findRequiredViewAsType(source, R.id.rv_open_service, "field 'rvOpenService'", RecyclerView.class);
    target.layoutOpenService = Utils.findRequiredViewAsType(source, R.id.layout_open_service, "field 'layoutOpenService'", LinearLayout.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layoutNotice'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    // After this, the fragment's view fields stay null until the next bind.
    target.rvImage = null;
    target.tvGameDesc = null;
    target.rvGameInfo = null;
    target.rvOpenService = null;
    target.layoutOpenService = null;
    target.rvNotice = null;
    target.layoutNotice = null;
    target.scrollView = null;
  }
}
