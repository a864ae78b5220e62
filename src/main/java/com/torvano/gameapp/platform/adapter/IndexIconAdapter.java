/*
 * Binds the feature icon buttons and keeps a red-packet countdown current by rebinding the whole
 * list every 500 ms with a CountDownTimer. The timer starts when the adapter is attached to a
 * RecyclerView and is cancelled on detach. Each bind takes the icon either from a local drawable
 * or, when indexshow is "1", from the item's image URL. It also shows a tip badge for daily tasks
 * and for an active red-packet event.
 */
package com.torvano.gameapp.platform.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Everdata;
import com.torvano.gameapp.platform.model.IndexIconBean;
import com.torvano.gameapp.platform.model.Indexredevent;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

/**
 * 图标按钮 Adapter
 */

public class IndexIconAdapter extends BaseQuickAdapter<IndexIconBean, BaseViewHolder> {

    /**
     * The 24-hour timer starts when a RecyclerView is attached. It is cancelled on detach.
     */
    public IndexIconAdapter(int layoutResId, @Nullable List<IndexIconBean> data) {
        super(layoutResId, data);
    }

    /**
     * Starts the refresh timer field, so attach and detach act on the same timer instance.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //定时刷新红包倒计时
        countDownTimer.start();
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexIconBean item) {
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
        LinearLayout layout_root = helper.getView(R.id.layout_root);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        // Local icons for the coin and ranking types are loaded first; when indexshow is "1", the
        // remote image load below replaces them.
        if ("taoka".equals(item.getCaruoseltype())) {      //游戏币
            Glide.with(mContext).load(R.drawable.index_game_icon).into(iv_img);
        } else if ("pointstop".equals(item.getCaruoseltype()) || "partnertop".equals(item.getCaruoseltype())) {        // 世界积分排行 || 好友排行
            Glide.with(mContext).load(R.drawable.index_integral).into(iv_img);
        }
        //设置名字
        helper.setText(R.id.tv_text, item.getCn_name());
        if ("1".equals(item.getIndexshow())) {       //显示icon
            tv_tip.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getImgurl()).into(iv_img);
        } else {       //默认图标
            // The tip is hidden before the type checks so that a recycled row keeps no badge from
            // an earlier item.
            tv_tip.setVisibility(View.GONE);
            // 每日签到
            if ("dailytask".equals(item.getCaruoseltype())) {
                tv_tip.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.tv_tip, R.drawable.shape_index_sign_in);
                Glide.with(mContext).load(R.drawable.index_daily_task).into(iv_img);
            } else if ("redpacket".equals(item.getCaruoseltype())) {          //红包
                tv_tip.setVisibility(View.GONE);
                if ("redpacket".equals(item.getCaruoseltype())) {
                    Glide.with(mContext).load(R.drawable.index_red_packet).into(iv_img);
                    //红包活动
                    Indexredevent indexredevent = item.getIndexredevent();
                    // The countdown shows only when the event status is "200". end_time is in
                    // seconds, so the current time is divided by 1000; an end time 3600 s ahead
                    // passes 3600 to StringUtils.calData.
                    if ("200".equals(indexredevent.getStatus())) {
                        Everdata everdata = indexredevent.getData();
                        helper.setBackgroundRes(R.id.tv_tip, R.drawable.shape_repacket);
                        tv_tip.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_tip, StringUtils.calData(everdata.getEnd_time() - System.currentTimeMillis() / 1000));
                    }
                }
            }
        }
    }

    //定时刷新红包倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(DateUtils.DAY_IN_MILLIS, 500) {
        // Each tick rebinds all rows, so the red-packet text is recomputed from the current clock.
        @Override
        public void onTick(long millisUntilFinished) {
            notifyDataSetChanged();
        }

        // Nothing happens at the end, so after one day the countdown stops refreshing until the
        // adapter is attached again.
        @Override
        public void onFinish() {

        }
    };

    /**
     * Cancelling on detach stops the ticks from rebinding a list that is no longer shown.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
