/*
 * Binds each withdrawal record to a row: amount, formatted creation time, status name with a
 * colour for that status, target type and account.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.CashInRecordBean;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;

public class CashInRecordAdapter extends BaseQuickAdapter<CashInRecordBean.DataBean.CashlistBean,BaseViewHolder> {

    public CashInRecordAdapter(int layoutResId, @Nullable List<CashInRecordBean.DataBean.CashlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashInRecordBean.DataBean.CashlistBean item) {
        helper.setText(R.id.tv_money,item.getCash_money());
        // create_time must parse as a long, or Long.parseLong throws NumberFormatException;
        // StringUtils.dateToStamp then turns it into yyyy-MM-dd HH:mm text.
        helper.setText(R.id.tv_time,StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_state,item.getCash_status_name());
        // Prefixes the type name with 提现到 (withdraw to) and ends it with a full-width opening
        // parenthesis.
        helper.setText(R.id.tv_cash_type,"提现到"+item.getCash_type_name()+"（");
        helper.setText(R.id.tv_account,item.getAccount());
        // Status "0" uses c_26AA15, "1" uses text_color and "2" uses recharge_failure. The third
        // test is a separate if, but the values exclude each other, so at most one colour applies.
        if("0".equals(item.getCash_status())){
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.c_26AA15));
        }else if("1".equals(item.getCash_status())){
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.text_color));
        }
        if("2".equals(item.getCash_status())){
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.recharge_failure));
        }
    }
}
