/*
 * Renders points-shop goods with icon, points price, title, daily purchase limit and a sold-out
 * state. convert sets every view on each bind. The sold-out flag drives the sold-out icon, a grey
 * overlay, and the colours and background of the price and limit labels, all together.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MailBean;

import java.util.List;

public class MailGoodAdapter extends BaseQuickAdapter<MailBean.DataBean.GoodlistBean, BaseViewHolder> {

    public MailGoodAdapter(int layoutResId, @Nullable List<MailBean.DataBean.GoodlistBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MailBean.DataBean.GoodlistBean item) {
        //商品图标
        ImageView photo = helper.getView(R.id.iv_photo);
        Glide
                .with(mContext)
                .load(item.getGoods_icon())
                .into(photo);

        //积分
        helper.setText(R.id.tv_integration,item.getPoints_price()+" 积分");
        //标题
        helper.setText(R.id.tv_name,item.getGoods_title());
        //限购
        if("0".equals(item.getOnice_buy())){
            // A limit of "0" hides the label with setVisible, which keeps its space in the layout;
            // any other value, e.g. "2", shows "每日限购2件".
            helper.setVisible(R.id.tv_limit_buy,false);
        }else {
            helper.setVisible(R.id.tv_limit_buy,true);
            helper.setText(R.id.tv_limit_buy,"每日限购"+item.getOnice_buy()+"件");
        }
        //售罄
        helper.setVisible(R.id.iv_sell_out,item.isSellout());
        //灰色
        helper.setVisible(R.id.view_back,item.isSellout());
        // Both branches set colours and background, so a recycled cell never keeps the grey look
        // of a sold-out item or the highlight of an available one.
        if(item.isSellout()){
            helper.setTextColor(R.id.tv_integration, mContext.getResources().getColor(R.color.f_psw_text_color_gray));
            helper.setTextColor(R.id.tv_limit_buy, mContext.getResources().getColor(R.color.f_psw_text_color_gray));
            helper.setBackgroundRes(R.id.tv_limit_buy, R.drawable.shape_vip_sell_out);
        }else {
            helper.setTextColor(R.id.tv_integration, mContext.getResources().getColor(R.color.download_color));
            helper.setTextColor(R.id.tv_limit_buy, mContext.getResources().getColor(R.color.download_color));
            helper.setBackgroundRes(R.id.tv_limit_buy, R.drawable.shape_vip_right_buy);
        }

    }
}
