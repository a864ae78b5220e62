/*
 * Fills each recharge-channel row from a TklistBean. BaseQuickAdapter calls convert once per bound
 * row, which sets the name and pay-note text, colours the name from the item's colour string, and
 * loads the channel icon into the row's image with Glide.
 */
package com.torvano.gameapp.platform.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameRechargeListBean;

import java.util.List;

/**
 * 游戏币充值渠道: one row per taoka/tkagentlist channel (icon, name in the channel's colour, and its
 * pay note).
 */
public class GameCoinAgentAdapter extends BaseQuickAdapter<GameRechargeListBean.DataBean.TklistBean, BaseViewHolder> {

    public GameCoinAgentAdapter(int layoutResId, @Nullable List<GameRechargeListBean.DataBean.TklistBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs each time a row is bound, including when a recycled row is reused, so every view is set
     * afresh and nothing from the previous item survives.
     */
    @Override
    protected void convert(BaseViewHolder helper, GameRechargeListBean.DataBean.TklistBean item) {
        helper.setText(R.id.tv_agent_name, item.getAgentname());
        helper.setText(R.id.tv_agent_content, item.getPayname_content());
        TextView tvName = helper.getView(R.id.tv_agent_name);
        // A missing or malformed colour keeps the default title colour.
        int color = mContext.getResources().getColor(R.color.text_color_title);
        if (!TextUtils.isEmpty(item.getAgentcolor())) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; anything else
                // throws IllegalArgumentException.
                color = Color.parseColor(item.getAgentcolor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        tvName.setTextColor(color);
        ImageView ivIcon = helper.getView(R.id.iv_agent_icon);
        // The error image shows when the icon address is missing or fails to load.
        Glide.with(mContext).load(item.getAgenticon()).error(R.mipmap.torvano_noshuju).into(ivIcon);
    }
}
