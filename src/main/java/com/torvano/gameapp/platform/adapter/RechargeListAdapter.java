/*
 * Binds agent game rows: the agent's icon through Glide, the name as "agent(game)", and a line
 * giving the first-charge and renewal rates.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.AgentGameBean;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<AgentGameBean.DataBean.DownlistBean, BaseViewHolder> {
    public RechargeListAdapter(int layoutResId, @Nullable List<AgentGameBean.DataBean.DownlistBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AgentGameBean.DataBean.DownlistBean item) {
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        Glide.with(mContext)
                .load(item.getAgenticon())
                .into(ivPhoto);
        // An agent "A" with game "B" renders as "A(B)".
        helper.setText(R.id.tv_name, item.getAgentname() + "(" + item.getGamename() + ")");
        // A firstrate of "5" and a rate of "7" render as "首充5/续充7".
        helper.setText(R.id.tv_discount, "首充" + item.getFirstrate() + "/续充" + item.getRate());
    }

}
