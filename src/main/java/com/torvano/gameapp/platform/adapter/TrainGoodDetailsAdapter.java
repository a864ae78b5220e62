/*
 * Binds a strip of product images from URL strings, loading each with Glide through the
 * application context.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;

import java.util.List;

public class TrainGoodDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TrainGoodDetailsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        ImageView iv_logo = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext)
                .load(s).into(iv_logo);
        // The left padding view is shown only at layout position 0, so only the leading image gets
        // the extra inset.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.view_left_padding,true);
        } else {
            helper.setGone(R.id.view_left_padding,false);
        }
    }
}
