/*
 * Adapts a list of strings to a BaseQuickAdapter list whose rows use the layout resource passed
 * in, and its per-row convert step sets no view content.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityLableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  public ActivityLableAdapter(int layoutResId, @Nullable List<String> data) {
    super(layoutResId, data);
  }


  @Override
  protected void convert(final BaseViewHolder helper, String item) {

  }
}
