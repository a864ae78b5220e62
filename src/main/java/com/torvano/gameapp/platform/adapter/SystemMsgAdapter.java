/*
 * Binds system message rows: the title, the creation time formatted as yyyy-MM-dd HH:mm, and the
 * message body. Messages of type memberadvise show as a question and answer across two text views.
 * Any other type shows only the content and hides the second line.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.SystemMsgBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgBean.DataBean.MsglistBean,BaseViewHolder> {
    public SystemMsgAdapter(int layoutResId, @Nullable List<SystemMsgBean.DataBean.MsglistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean.DataBean.MsglistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // create_time must be a decimal number string; a non-numeric or null value makes
        // Long.parseLong throw during binding.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()), "yyyy-MM-dd HH:mm"));

        TextView tv_text1 = helper.getView(R.id.tv_text1);
        TextView tv_text2 = helper.getView(R.id.tv_text2);
        tv_text1.setText(item.getMsg_content().getContent());
        // Each branch sets both text views because a recycled row may still hold the other type's
        // text or visibility.
        if ("memberadvise".equals(item.getContent_type())) {
            tv_text1.setText("Q:"+item.getMsg_content().getQuestion());
            tv_text2.setText("A:"+item.getMsg_content().getContent());
            tv_text2.setVisibility(View.VISIBLE);
        } else {
            tv_text1.setText(item.getMsg_content().getContent());
            tv_text2.setVisibility(View.GONE);
        }
    }
}
