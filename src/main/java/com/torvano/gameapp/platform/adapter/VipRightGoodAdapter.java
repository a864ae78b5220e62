/*
 * Binds points-shop goods rows: the icon loaded through Glide, the price followed by "积分"
 * (points), the title, and an optional daily purchase-limit label.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.IntegralPersonInfoBean;

import java.util.List;

public class VipRightGoodAdapter extends BaseQuickAdapter<IntegralPersonInfoBean.DataBean.GoodslistBean,BaseViewHolder> {
    public VipRightGoodAdapter(int layoutResId, @Nullable List<IntegralPersonInfoBean.DataBean.GoodslistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralPersonInfoBean.DataBean.GoodslistBean item) {
        ImageView image =  helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item.getGoods_icon()).into(image);
        helper.setText(R.id.tv_integration,item.getPoints_price()+" 积分");
        helper.setText(R.id.tv_name,item.getGoods_title());

        // A limit of "0" hides the label. Any other value is shown inside the "每日限购…件" (daily
        // limit … items) text. For example, "2" shows a daily limit of 2 items.
        if ("0".equals(item.getOnice_buy())){
            helper.setVisible(R.id.tv_limit_buy,false);
        }else {
            helper.setVisible(R.id.tv_limit_buy,true);
            helper.setText(R.id.tv_limit_buy,"每日限购"+item.getOnice_buy()+"件");
        }
    }
}
