/*
 * Shows each recharge-center notice as a row with its title, a creation time, and a top badge that
 * is visible only when the notice's top flag is "1".
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class GameActiveAdapter extends BaseQuickAdapter<RechargeCenterBean.DataBean.PayindexnoticeBean,BaseViewHolder> {
    private boolean isShowRightBack;
    public boolean isShowRightBack() {
        return isShowRightBack;
    }
    public void setShowRightBack(boolean showRightBack) {
        isShowRightBack = showRightBack;
    }
    public GameActiveAdapter(int layoutResId, @Nullable List<RechargeCenterBean.DataBean.PayindexnoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeCenterBean.DataBean.PayindexnoticeBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // create_time must be a whole-number string, or Long.parseLong throws
        // NumberFormatException.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()),"yyyy-MM-dd HH:mm"));
        TextView view = helper.getView(R.id.tv_top);
        // Both branches set visibility so that a recycled row which once held a pinned notice
        // hides the badge again.
        if ("1".equals(item.getTop())){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }
}
