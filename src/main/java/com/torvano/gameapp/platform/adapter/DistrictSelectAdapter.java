/*
 * Lists server zones by name in a BaseQuickAdapter and shows the marker icon only on items whose
 * isSelect flag is true.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WmDistrictSelectBean;

import java.util.List;

/**
 * 区服选择列表，选中项显示标记
 *
 */

public class DistrictSelectAdapter extends BaseQuickAdapter<WmDistrictSelectBean.DataBean.SerinfoBean, BaseViewHolder> {
    public DistrictSelectAdapter(int layoutResId, @Nullable List<WmDistrictSelectBean.DataBean.SerinfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WmDistrictSelectBean.DataBean.SerinfoBean item) {
        helper.setText(R.id.tv_account,item.getSername());
        // Both branches are needed because a recycled holder may still show the marker left by the
        // item it was bound to before.
        if (item.isSelect()){
            helper.setVisible(R.id.iv_del_histroy,true);
        }else{
            helper.setVisible(R.id.iv_del_histroy,false);
        }
    }
}
