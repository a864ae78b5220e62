/*
 * Binds goods tiles for the wm recharge list: the amount with its unit, the price, and styling
 * taken from isSelect. Selection is read only from the item, so whoever changes a flag must also
 * rebind the affected tiles.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WmGameListBean;

import java.util.List;

/**
 * wm充值
 */

public class ReChargeWmGameAdapter extends BaseQuickAdapter<WmGameListBean.DataBean.GoodscommonBean, BaseViewHolder> {
    public ReChargeWmGameAdapter(int layoutResId, @Nullable List<WmGameListBean.DataBean.GoodscommonBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WmGameListBean.DataBean.GoodscommonBean item) {
        // The amount and unit are concatenated directly; an amount of 50 with a unit of "元宝" shows
        // "50元宝".
        helper.setText(R.id.tv_goods_num, item.getGoods_num() + item.getUnit());
        helper.setText(R.id.tv_goods_price, "售价" + item.getGoods_price() + "元");
        // Each branch sets both the background and the price colour, so a reused tile carries
        // nothing over from its previous state.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.layout_item, R.drawable.shape_qq_coin_select);
            helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.text_color_title));
        } else {
            helper.setBackgroundRes(R.id.layout_item, R.drawable.shape_recharge_game_back);
            helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
        }
    }

}
