/*
 * Shows a list of image URLs, loading each one into the row's photo view with Glide through the
 * application-wide context.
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

public class BigImageShowAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public BigImageShowAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView iv = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(url).into(iv);
        helper.getView(R.id.iv_right_pad);
        // Only the first row hides the left padding view; the else branch is needed because a
        // recycled holder may arrive with that view gone.
        if(helper.getAdapterPosition()==0){
            helper.setGone(R.id.iv_left_pad,true);
        }else{
            helper.setGone(R.id.iv_left_pad,false);
        }
    }

}
