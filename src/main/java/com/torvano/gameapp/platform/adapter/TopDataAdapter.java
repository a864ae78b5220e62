/*
 * Binds ranked game rows: icon, name, label chips, a size/download line, a discount badge, and a
 * rank number coloured by place. Label taps open LabelGameListActivity tagged with the leaderboard
 * source name. A download tap requires a login. With no stored key, the tap shows a prompt and
 * opens the login screen. Otherwise it opens the shared download popup for the game id.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TopDataAdapter extends BaseQuickAdapter<TopRankBean.DataBean.TopdataBean.MidoogametopBean, BaseViewHolder> {
    PopupWindow pop;
    /**
     * One popup helper serves every row. The download handler casts the adapter context to
     * Activity, so an Activity context is required.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();

    public TopDataAdapter(int layoutResId, @Nullable List<TopRankBean.DataBean.TopdataBean.MidoogametopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopRankBean.DataBean.TopdataBean.MidoogametopBean item) {
        ImageView iv_logo = helper.getView(R.id.iv_photo);
        // The icon loads through the application context, so the request is not tied to this
        // screen's lifecycle. DiskCacheStrategy.NONE keeps it out of Glide's disk cache.
        Glide.with(MyAPPlication.mContext)
                .load(item.getMicon()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_logo);

        helper.setText(R.id.tv_name, item.getGamename());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_label);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final LabelAdapter adapter = new LabelAdapter(R.layout.item_label, item.getLabelList());
        recyclerView.setAdapter(adapter);

        // The leading " · " appears only when the discount badge is shown. Example: adsize "8M"
        // and downloads "500" with a discount give " · 8M · 500次"; without one they give "8M ·
        // 500次"; empty downloads drops the count.
        if (!TextUtils.isEmpty(item.getDownloads())) {
            if (StringUtils.isNoDiscount(item.getAd_min_rate())) {
                helper.setText(R.id.index_gamelist_igame_down_num, item.getAdsize() + " · " + item.getDownloads() + "次");
            } else {
                helper.setText(R.id.index_gamelist_igame_down_num, " · " + item.getAdsize() + " · " + item.getDownloads() + "次");
            }
        } else {
            if (StringUtils.isNoDiscount(item.getAd_min_rate())) {
                helper.setText(R.id.index_gamelist_igame_down_num, item.getAdsize());
            } else {
                helper.setText(R.id.index_gamelist_igame_down_num, " · " + item.getAdsize());
            }
        }
        // setGone(id, true) shows the view, so the badge is visible only when isNoDiscount returns
        // false.
        if (StringUtils.isNoDiscount(item.getAd_min_rate())) {
            helper.setGone(R.id.tv_discount,false);
        } else {
            helper.setGone(R.id.tv_discount,true);
        }
        helper.setText(R.id.tv_discount, item.getAd_min_rate() + "折起");

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the same label list that was handed to the label adapter above.
                TypeGameBean.DataBean.Label labelBean = item.getLabelList().get(position);
                Intent mIntent = new Intent(mContext, LabelGameListActivity.class);
                mIntent.putExtra("label", labelBean);
                mIntent.putExtra("fromName", "排行榜");
                mContext.startActivity(mIntent);
            }
        });
        helper.setText(R.id.tv_rank, item.getTop());

        // Rank is compared as a string: "1", "2" and "3" each get their own colour, and any other
        // value, including null or "01", falls back to the normal text colour.
        if ("1".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.have_deal_color));
        } else if ("2".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.c_FF5100));
        } else if ("3".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.c_FFB300));
        } else {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.text_color));
        }

        // The first tap passes, and further taps within MyAPPlication.shakeTime seconds are
        // dropped.
        RxView.clicks((TextView) helper.getView(R.id.tv_download)).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty key counts as logged out. The toast and the login screen, with
                        // a bottom slide-in transition, take the place of the download.
                        if (TextUtils.isEmpty(MyAPPlication.key)) {
                            ToastUtil.showText(mContext, mContext.getResources().getString(R.string.login_wuwan));
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            ((Activity)mContext).overridePendingTransition(R.anim.bottom_in,
                                    R.anim.bottom_silent);
                            return;
                        }else{
                            //下载
                            mainHomePopupWindowDownApk.showPopUpWindow((Activity) mContext, helper.getConvertView(), item.getGameid());
                        }
                    }
                });

    }

}
