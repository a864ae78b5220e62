/*
 * Binds notice rows: the title, the content reduced to plain text, a creation time formatted as
 * "MM-dd HH:mm:ss", and an icon chosen from the notice's type name.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

import org.jsoup.Jsoup;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.NoticelistBean, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId, @Nullable List<NoticeListBean.DataBean.NoticelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.DataBean.NoticelistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Jsoup parses the content as HTML, and text() keeps only the visible text, so tags and
        // entities do not appear in the row.
        helper.setText(R.id.tv_content, Jsoup.parse(item.getContent()).text());
        // create_time is parsed as an int, so a value above 2147483647 or a non-numeric string
        // throws NumberFormatException.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Integer.parseInt(item.getCreate_time()), "MM-dd HH:mm:ss"));

        // For any other type name the icon is cleared, so a recycled row does not keep the previous
        // row's icon.
        if ("公告".equals(item.getTypename())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_notice);
        } else if ("活动".equals(item.getTypename())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_activity);
        } else if ("公司资讯".equals(item.getTypename())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_system);
        } else {
            helper.setImageResource(R.id.iv_icon, 0);
        }
    }
}
