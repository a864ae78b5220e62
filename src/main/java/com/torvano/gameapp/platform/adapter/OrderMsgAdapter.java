/*
 * Binds order message rows: the status text, title, amount and creation time. The status text is
 * coloured by the message's mib_status.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.OrderMsgBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

/**
 * 消息列表
 */
public class OrderMsgAdapter extends BaseQuickAdapter<OrderMsgBean.DataBean.MsglistBean, BaseViewHolder> {


    public OrderMsgAdapter(int layoutResId, @Nullable List<OrderMsgBean.DataBean.MsglistBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderMsgBean.DataBean.MsglistBean item) {
        helper.setText(R.id.tv_state, item.getMsg_content().getContent());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_money, item.getMsg_content().getGetmibmoney());
        // A mib_status of 2 uses the normal title colour. Any other value uses the
        // recharge-failure colour, and both branches set a colour so that recycled rows do not
        // keep the old one.
        if (2 == item.getMsg_content().getMib_status()) {
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.text_color_title));
        } else {
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.recharge_failure));
        }

        // create_time must be a numeric string, or Long.parseLong throws.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()), "yyyy-MM-dd HH:mm"));
    }
}
