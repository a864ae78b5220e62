/*
 * Binds cash-change records: remark, time, signed amount, and a frozen-amount line. The amount's
 * sign picks both the prefix and the text color, and the frozen line only shows for a nonzero
 * change.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WithdrawalListBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<WithdrawalListBean.DataBean.CashlistBean, BaseViewHolder> {

    public CommissionAdapter(@LayoutRes int layoutResId, @Nullable List<WithdrawalListBean.DataBean.CashlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalListBean.DataBean.CashlistBean item) {
        helper.setText(R.id.tv_remark,item.getRemark());
        // Writes "0.00" back into the item itself, so the checks and parseDouble below always get
        // a number.
        if(TextUtils.isEmpty(item.getChange_cash())){
            item.setChange_cash("0.00");
        }
        helper.setText(R.id.tv_time, StringUtils.formatTime(item.getCreate_time()));
        // The sign is taken from the text: "-5.00" is shown as is, "5.00" becomes "+5.00", and
        // "0.00" becomes "+0.00".
        if(!TextUtils.isEmpty(item.getChange_cash())&&item.getChange_cash().contains("-")){
            helper.setText(R.id.tv_money,item.getChange_cash());
        }else {
            helper.setText(R.id.tv_money,"+"+item.getChange_cash());
        }
        // A positive change shows the freeze value as given; a negative one puts "+" before it, so
        // a change of -5.00 with freeze 5.00 shows "冻结金额+5.00". At zero the line is hidden.
        if (!TextUtils.isEmpty(item.getChange_cash())&&Double.parseDouble(item.getChange_cash())!=0) {
            if(Double.parseDouble(item.getChange_cash())>0){
                helper.setText(R.id.tv_change_freeze, "冻结金额" + item.getChange_freeze());
            }else {
                helper.setText(R.id.tv_change_freeze, "冻结金额+" + item.getChange_freeze());
            }
            helper.setVisible(R.id.tv_change_freeze, true);
        } else {
            helper.setVisible(R.id.tv_change_freeze,false);
        }
        // Negative amounts are red; all others use the title text color.
        if(!TextUtils.isEmpty(item.getChange_cash())&&item.getChange_cash().contains("-")){
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.red));
        }else {
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.text_color_title));
        }
    }
}
