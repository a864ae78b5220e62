/*
 * Binds shop product cells: image, price, title and sale count with a "人付款" suffix. Padding views
 * are chosen by whether the cell's position is even or odd.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class TrainMainAdapter extends
        BaseQuickAdapter<TrainShopIndexBean.DataBeanX.IndexdataBean.DataBean, BaseViewHolder> {

    public TrainMainAdapter(int layoutResId, @Nullable List<TrainShopIndexBean.DataBeanX.IndexdataBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainShopIndexBean.DataBeanX.IndexdataBean.DataBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(item.getImgurl(), ivPhoto);

        helper.setText(R.id.tv_goods_price, item.getGoods_price());
        helper.setText(R.id.tv_goods_title, item.getGoods_title());
        helper.setText(R.id.tv_goods_sale, item.getGoods_sale() + "人付款");

        // Example: position 0 shows iv_right_padding and iv_left_pad2 and hides iv_left_pad, while
        // position 1 shows only iv_left_pad. All three views are set in both branches so a
        // recycled cell never keeps the other parity's padding.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.setGone(R.id.iv_right_padding, true);
            helper.setGone(R.id.iv_left_pad, false);
            helper.setGone(R.id.iv_left_pad2, true);

        } else {
            helper.setGone(R.id.iv_right_padding, false);
            helper.setGone(R.id.iv_left_pad, true);
            helper.setGone(R.id.iv_left_pad2, false);
        }
    }
}
