/*
 * Renders one game-server entry per row: a start-time label and the server name, styled as not yet
 * open or open by comparing the start time with the current time. sertime is read as whole epoch
 * seconds. convert is called by BaseQuickAdapter for each bound row. The time label's visibility
 * and both colour and background choices are set on every bind, so a recycled row does not keep
 * another item's look.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class GameOpenServiceInfoAdapter extends BaseQuickAdapter<GameInfoBean.DataBean.Serverdata, BaseViewHolder> {


    public GameOpenServiceInfoAdapter(int layoutResId, @Nullable List<GameInfoBean.DataBean.Serverdata> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GameInfoBean.DataBean.Serverdata item) {
        TextView time = helper.getView(R.id.tv_time);
        // Whole seconds since the epoch, the unit sertime is parsed in. Both the same-day test and
        // the open test below use this one value, so within a bind they agree on what "now" is.
        long currentSeconds = (System.currentTimeMillis() / 1000L);


        // A null or empty sertime hides the label. Otherwise sertime must hold a number, since
        // parseLong is applied to it in each branch below.
        if(TextUtils.isEmpty(item.getSertime())){
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            // The label counts as today when the one-argument dateToStamp text of sertime equals
            // that of now. It then shows "今日" (today) plus HH:mm, and otherwise shows MM-dd, "日",
            // then HH:mm.
            if (StringUtils.dateToStamp(Long.parseLong(item.getSertime()))
                    .equals(StringUtils.dateToStamp(currentSeconds))) {
                helper.setText(R.id.tv_time, "今日" + StringUtils.dateToStamp(Long.parseLong(item.getSertime()), "HH:mm"));
            } else {
                helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getSertime()), "MM-dd") + "日" + StringUtils.dateToStamp(Long.parseLong(item.getSertime()), "HH:mm"));

            }
        }
        // Runs even when the label is hidden; an empty sertime is treated as already open.
        if (!TextUtils.isEmpty(item.getSertime()) && currentSeconds < Long.parseLong(item.getSertime())) {
            // Example: with now at 1000 and sertime 1500, the row gets gray text and the unopen
            // background. With sertime 900 it gets the member colour and the open background.
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
            helper.setTextColor(R.id.tv_service_name, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
            helper.setBackgroundRes(R.id.layout_background, R.drawable.shape_game_unopen_service_info);
        } else {
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.member));
            helper.setTextColor(R.id.tv_service_name, mContext.getResources().getColor(R.color.member));
            helper.setBackgroundRes(R.id.layout_background, R.drawable.shape_game_open_service_info);
        }

        // The flag is true only for adapter position 0, so the first row's padding view is treated
        // differently from every later row.
        helper.setGone(R.id.view_left_padding, helper.getAdapterPosition() == 0);
        helper.setText(R.id.tv_service_name, item.getSername());



    }

}
