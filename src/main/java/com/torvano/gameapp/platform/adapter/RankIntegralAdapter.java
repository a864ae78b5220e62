/*
 * Binds points-ranking rows: the nickname, a rank number, the monthly points with a 积分 suffix, and
 * the avatar loaded by Glide.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RankIntegralBean;

import java.util.List;

public class RankIntegralAdapter extends BaseQuickAdapter<RankIntegralBean.DataBean.ToplistBean, BaseViewHolder> {
    public RankIntegralAdapter(int layoutResId, @Nullable List<RankIntegralBean.DataBean.ToplistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankIntegralBean.DataBean.ToplistBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // The shown rank is the adapter position plus 3, so position 0 shows "3" and position 1
        // shows "4".
        helper.setText(R.id.tv_pos, (helper.getAdapterPosition() + 3) + "");
        helper.setText(R.id.tv_score, item.getMonth_points() + "积分");
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        // The load uses the static MyAPPlication.mContext rather than the adapter's mContext.
        Glide.with(MyAPPlication.mContext)
                .load(item.getFace())
                .into(ivPhoto);
    }

}
