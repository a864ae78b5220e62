/*
 * Binds each hot game's title, Chinese name, image and lowest first-recharge discount into its
 * row.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.HotGameBean;

import java.util.List;

public class HotGameAdapter extends BaseQuickAdapter<HotGameBean.DataBean, BaseViewHolder> {
    public HotGameAdapter(int layoutResId, @Nullable List<HotGameBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotGameBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_name, item.getCn_name());
        ImageView ivImage = helper.getView(R.id.iv_img);
        // Glide loads the image URL into the view and is tied to the adapter's context.
        Glide.with(mContext).load(item.getImgurl()).into(ivImage);
        // The label wraps min_rate as "首充最低" + value + "折". For example, "3.5" gives "首充最低3.5折".
        helper.setText(R.id.tv_discount, "首充最低" + item.getMin_rate() + "折");
    }
}
