/*
 * Binds recharge-activity notices: the title, the icon, the creation time formatted as "yyyy-MM-dd
 * HH:mm", and a top badge. The isShowRightBack flag decides whether each row shows a right arrow.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

/**
 * 充值活动
 */

public class RechargeActiveAdapter extends BaseQuickAdapter<RechargeCenterBean.DataBean.PayindexnoticeBean, BaseViewHolder> {
    /**
     * Read on every bind, so it must be set before rows bind or the rows must be rebound after it
     * changes.
     */
    private boolean isShowRightBack;

    public boolean isShowRightBack() {
        return isShowRightBack;
    }

    public void setShowRightBack(boolean showRightBack) {
        isShowRightBack = showRightBack;
    }

    public RechargeActiveAdapter(int layoutResId, @Nullable List<RechargeCenterBean.DataBean.PayindexnoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeCenterBean.DataBean.PayindexnoticeBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(item.getMicon(), ivPhoto);
        // create_time must be a numeric string, because Long.parseLong throws
        // NumberFormatException on text or null and that aborts the bind.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()), "yyyy-MM-dd HH:mm"));
        TextView tvTop = helper.getView(R.id.tv_top);
        // Only the exact string "1" shows the badge; "0", null or any other value hides it with
        // GONE.
        if ("1".equals(item.getTop())) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        View viewBottom = helper.getView(R.id.view_bottom);
        // The bottom view ends up GONE on every row, whichever way the flag below goes.
        viewBottom.setVisibility(View.GONE);
        if (isShowRightBack) {
            helper.setVisible(R.id.iv_right_back, true);
            viewBottom.setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.iv_right_back, false);
        }
    }
}
