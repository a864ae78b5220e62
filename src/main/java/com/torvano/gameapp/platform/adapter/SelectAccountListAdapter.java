/*
 * Lists accounts by name with their total paid amount, one row per XclistBean.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.XcListBean;

import java.util.List;

public class SelectAccountListAdapter extends BaseQuickAdapter<XcListBean.DataBean.XclistBean, BaseViewHolder> {
    public SelectAccountListAdapter(int layoutResId, @Nullable List<XcListBean.DataBean.XclistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XcListBean.DataBean.XclistBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Wraps the total in full-width parentheses with a paid label, so 100 shows as
        // "（已充值100元）".
        helper.setText(R.id.tv_money, "（已充值" + item.getAll_pay() + "元）");

    }
}
