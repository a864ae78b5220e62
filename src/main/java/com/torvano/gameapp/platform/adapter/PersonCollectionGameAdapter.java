/*
 * Binds the user's favourite-game rows. Each row shows an icon, the name, a discount line built
 * from the first-charge and repeat-charge rates, and an agent label coloured from the item. A
 * bottom divider view is shown only on the last row.
 */
package com.torvano.gameapp.platform.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PointMsgBean;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

/**
 * 个人中心我的收藏的 游戏的适配器
 */

public class PersonCollectionGameAdapter extends BaseQuickAdapter<PointMsgBean.DataBean.CollectlistBean.GamefavoBean, BaseViewHolder> {


    public PersonCollectionGameAdapter(int layoutResId, @Nullable List<PointMsgBean.DataBean.CollectlistBean.GamefavoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointMsgBean.DataBean.CollectlistBean.GamefavoBean bean) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        GlideUtils.loadImage(bean.getMicon(), imageView);
        holder.setText(R.id.tv_name, bean.getGamename());
        String discountText;
        // Each part ends with "/", and the substring below drops the final slash. For example,
        // firstrate "0.5" and rate "0.8" give "首充0.5/续充0.8/", which is shown as "首充0.5/续充0.8".
        discountText = "首充"+bean.getFirstrate()+"/";
        discountText += "续充"+bean.getRate()+"/";
        holder.setText(R.id.tv_discount,  discountText.substring(0, discountText.length()-1));
        holder.setText(R.id.tv_agent, bean.getAgentname());

        View view = holder.getView(R.id.view_bottom);
        if (holder.getAdapterPosition() != getData().size()-1) {//如果position不是最后一个就隐藏掉bottom
            view.setVisibility(View.GONE);
        } else {//否则显示
            view.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_agent, bean.getAgentname());
        // Agentcolor may be missing or malformed, and then parseColor throws, so the row's
        // background is cleared to transparent.
        try {
            holder.setBackgroundColor(R.id.tv_agent, Color.parseColor(bean.getAgentcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setBackgroundColor(R.id.tv_agent, Color.TRANSPARENT);
        }


    }

}
