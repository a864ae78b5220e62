/*
 * Shows picked image paths as rows, where the item "add" stands for a fixed add icon instead of a
 * loaded image. Each real path is loaded with Glide and gets a visible delete button that removes
 * its own row from the adapter data.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;

import java.util.List;

public class AddImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  public AddImageAdapter(int layoutResId, @Nullable List<String> data) {
    super(layoutResId, data);
  }


  @Override
  protected void convert(final BaseViewHolder helper, String item) {
    ImageView iv = helper.getView(R.id.iv_photo);
    // The "add" entry hides the delete button, so that placeholder row cannot be removed through
    // it.
    if ("add".equals(item)) {
      Glide.with(MyAPPlication.mContext).load(R.drawable.add_small_c_img).into(iv);
      helper.setVisible(R.id.iv_del, false);
    } else {
      Glide.with(MyAPPlication.mContext).load(item).into(iv);
      helper.setVisible(R.id.iv_del, true);
    }

    helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getLayoutPosition is read when the click happens, not when the row was bound, so the
        // removed index follows the row's current place after earlier removals.
        remove(helper.getLayoutPosition());
      }
    });
  }
}
