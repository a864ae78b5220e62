/*
 * Fills each feedback row with the feedback text, a time built from the record's timestamp string,
 * and a status label whose text and color depend on the status code "1" or "2".
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.FeedBackBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackBean.DataBean.AdviselistBean, BaseViewHolder> {
    public FeedBackAdapter(int layoutResId, @Nullable List<FeedBackBean.DataBean.AdviselistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean.DataBean.AdviselistBean item) {
        helper.setText(R.id.tv_content,item.getAd_content());
        // ad_time must be a whole-number string, because Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text. The parsed value goes to
        // StringUtils.dateToStamp with a date pattern.
        helper.setText(R.id.tv_time,StringUtils.dateToStamp(Long.parseLong(item.getAd_time()),"yyyy-MM-dd HH：mm"));
        if ("1".equals(item.getAd_status())){
            helper.setText(R.id.tv_state,"等待处理");
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.have_deal_color));
        }else if ("2".equals(item.getAd_status())){
            helper.setText(R.id.tv_state,"已处理");
            helper.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.text_color_title));
        }


    }
}
