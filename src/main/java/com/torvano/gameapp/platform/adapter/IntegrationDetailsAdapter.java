/*
 * Shows points-log entries, one row per change, with the point change, the type name, and the
 * creation time.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.IntegrationLogBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class IntegrationDetailsAdapter extends BaseQuickAdapter<IntegrationLogBean.DataBean.PointsloglistBean, BaseViewHolder> {
    public IntegrationDetailsAdapter(int layoutResId, @Nullable List<IntegrationLogBean.DataBean.PointsloglistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegrationLogBean.DataBean.PointsloglistBean item) {
        holder.setText(R.id.tv_num,item.getPoint_change());
        holder.setText(R.id.tv_title,item.getAddtypename());
        // getCreate_time must be numeric, because Long.parseLong throws otherwise. It is formatted
        // with the pattern "yyyy-MM-dd HH:mm", so an entry reads like 2020-01-31 14:05.
        holder.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()),"yyyy-MM-dd HH:mm"));
    }
}
