/*
 * Binds status filter chips from the sell-list response, showing each status name and drawing the
 * selected one with a filled background and white text.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.SellSmallListBean;

import java.util.List;

public class SmallStatusAdapter extends BaseQuickAdapter<SellSmallListBean.DataBean.StatusarrBean, BaseViewHolder> {
    public SmallStatusAdapter(int layoutResId, @Nullable List<SellSmallListBean.DataBean.StatusarrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellSmallListBean.DataBean.StatusarrBean item) {
        helper.setText(R.id.tv_status, item.getStatus_name());
        // Selection comes from the item's flag on every bind, so changing the selection means
        // updating the flags and rebinding. Both branches set the background and the colour, so a
        // recycled chip loses its old style.
        if (item.isSellect()) {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_small_c_status);
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.white));

        } else {
            helper.setBackgroundRes(R.id.tv_status, R.drawable.shhape_un_select_status);
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color));
        }
    }
}
