/*
 * Shows each coin goods entry as its amount with unit and a price line, and styles the row by the
 * entry's select flag, swapping background and price colour between a selected and a normal look.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.NetEaseCoinListModel;

import java.util.List;

public class NetEaseGameAdapter extends BaseQuickAdapter<NetEaseCoinListModel.DataBean.GoodscommonBean, BaseViewHolder> {
    public NetEaseGameAdapter(int layoutResId, @Nullable List<NetEaseCoinListModel.DataBean.GoodscommonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetEaseCoinListModel.DataBean.GoodscommonBean item) {
        // Amount and unit are joined with no separator, so 100 and a unit "X" show as "100X".
        helper.setText(R.id.tv_goods_num, item.getGoods_num() + item.getUnit());
        helper.setText(R.id.tv_goods_price, "售价" + item.getGoods_price() + "元");
        // Both branches set the background and the price colour, so a recycled holder never keeps
        // the look of its previous entry; a changed flag shows once the row is bound again.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.layout_item, R.drawable.shape_qq_coin_select);
            helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.text_color_title));
        } else {
            helper.setBackgroundRes(R.id.layout_item, R.drawable.shape_recharge_game_back);
            helper.setTextColor(R.id.tv_goods_price, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
        }
    }
}
