/*
 * Binds each exchange-order record to one list row. The row shows a status label chosen from the
 * order status code, the purchase time, the goods title, the points price and the goods icon,
 * which Glide loads.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.ExchangeRecondBean;

import java.util.List;

public class ExchangeRecondAdapter extends BaseQuickAdapter<ExchangeRecondBean.DataBean.OrderlistBean, BaseViewHolder> {
    public ExchangeRecondAdapter(int layoutResId, @Nullable List<ExchangeRecondBean.DataBean.OrderlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecondBean.DataBean.OrderlistBean item) {
        // The gray color is set first on every bind because only status "1" picks a different
        // color. Without this reset, a recycled row that last showed an in-progress order would
        // keep that color.
        helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.f_psw_text_color_gray));
        if ("1".equals(item.getOrder_status())) {
            helper.setText(R.id.tv_state, "正在兑换");
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.wait_receive));
        } else if ("2".equals(item.getOrder_status())) {
            helper.setText(R.id.tv_state, "兑换完毕");
        } else if ("0".equals(item.getOrder_status())) {
            helper.setText(R.id.tv_state, "兑换失败");
        }
        helper.setText(R.id.tv_time, item.getBuy_time());
        helper.setText(R.id.tv_name, item.getGoods_title());
        // The points price is joined with a space and the points suffix, so a price of 50 shows as
        // "50 积分".
        helper.setText(R.id.tv_integration, item.getPoints_price() + " " + "积分");
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item.getGoods_icon()).into(iv_photo);
    }
}
