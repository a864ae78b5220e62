/*
 * Binds game server entries: an icon, a discount label, the server name, the game name, an opening
 * time marked as today or tomorrow, and a trailing spacer on the last row.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.ServiceListBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class ServiceGameAdapter extends BaseQuickAdapter<ServiceListBean.DataBean, BaseViewHolder> {


    public ServiceGameAdapter(int layoutResId, @Nullable List<ServiceListBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServiceListBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // The image is loaded with the application-wide context held by MyAPPlication rather than
        // the adapter's own context.
        Glide.with(MyAPPlication.mContext).load(item.getImage()).into(imageView);
        helper.setText(R.id.tv_rate, item.getMin_rate() + "折起");
        // setVisible(false) makes the label invisible but keeps its space, so rows with and
        // without a discount keep the same layout.
        if (StringUtils.isNoDiscount(item.getMin_rate())) {
            helper.setVisible(R.id.layout_label, false);
        } else {
            helper.setVisible(R.id.layout_label, true);
        }
        helper.setText(R.id.tv_desc, item.getSername());
        helper.setText(R.id.tv_name, item.getGamename());
        TextView tv_time = helper.getView(R.id.tv_time);
        // sertime is epoch seconds in string form; an empty value hides the time view instead of
        // being parsed.
        if (TextUtils.isEmpty(item.getSertime())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            // The day check formats both the server time and the current time with dateToStamp's
            // default pattern. Equal strings get the today prefix, and any other day, earlier or
            // later, gets the tomorrow prefix, each followed by hour and minute.
            String date = StringUtils.dateToStamp(Long.parseLong(item.getSertime()));
            String nowTime = StringUtils.dateToStamp(System.currentTimeMillis() / 1000);
            if (date.equals(nowTime)) {
                helper.setText(R.id.tv_time, "今日" + StringUtils.dateToStamp(Long.parseLong(item.getSertime()), "HH:mm"));
            } else {
                helper.setText(R.id.tv_time, "明日" + StringUtils.dateToStamp(Long.parseLong(item.getSertime()), "HH:mm"));
            }
        }
        // Only the last row shows right_padding.
        helper.setGone(R.id.right_padding, helper.getAdapterPosition() == getData().size() - 1);
    }
}
