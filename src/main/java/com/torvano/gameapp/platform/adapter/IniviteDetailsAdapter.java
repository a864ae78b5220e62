/*
 * Shows invite records, one row per invited user, with the username, a registration time formatted
 * by StringUtils.dateToStamp, and the reward money.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.IniviteListBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class IniviteDetailsAdapter extends BaseQuickAdapter<IniviteListBean.DataBean.InvitelistBean, BaseViewHolder> {
    public IniviteDetailsAdapter(int layoutResId, @Nullable List<IniviteListBean.DataBean.InvitelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IniviteListBean.DataBean.InvitelistBean item) {
        holder.setText(R.id.tv_name, item.getUsername());
        // getReg_time must be a numeric string; Long.parseLong throws on null or non-digit text
        // before the row is filled.
        holder.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getReg_time())));
        // The amount is shown followed by the currency suffix.
        holder.setText(R.id.tv_money, item.getFathermoney()+"元");
    }

}
