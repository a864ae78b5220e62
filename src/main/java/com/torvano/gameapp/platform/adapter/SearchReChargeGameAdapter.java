/*
 * Binds recharge search results: each row shows the game and agent name, a discount line built
 * from the first and repeat recharge rates, and the game icon. Tapping the recharge button copies
 * the row's rate and agent fields into a MidoogametopBean and opens MemberRechargeActivity with
 * it, marked as coming from search.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SearchReChargeGameAdapter extends BaseQuickAdapter<SearchRechargeBean.DataBean.GamelistBean, BaseViewHolder> {
    public SearchReChargeGameAdapter(int layoutResId, @Nullable List<SearchRechargeBean.DataBean.GamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchRechargeBean.DataBean.GamelistBean item) {
        helper.setText(R.id.tv_name, item.getGamename() + "(" + item.getAgentname() + ")");
        // Each rate that StringUtils.isNoDiscount does not reject adds a segment ending in "/",
        // and the last slash is then cut. With firstrate "5" and rate "6" the text grows to
        // "首充5/续充6/" and is trimmed to "首充5/续充6"; with both rejected it stays empty and the
        // substring step is skipped.
        String disCount = "";
        if (!StringUtils.isNoDiscount(item.getFirstrate())) {
            disCount += "首充" + item.getFirstrate() + "/";
        }
        if (!StringUtils.isNoDiscount(item.getRate())) {
            disCount += "续充" + item.getRate() + "/";
        }
        if (disCount.length() > 0) {
            disCount = disCount.substring(0, disCount.length() - 1);
        }
        helper.setText(R.id.tv_discount, disCount);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvRechange = helper.getView(R.id.tv_rechange);
        GlideUtils.loadImage(item.getMicon(), ivPhoto);
        // throttleFirst lets the first tap through and drops further taps for
        // MyAPPlication.shakeTime seconds, so a quick double tap opens the recharge screen once.
        RxView.clicks(tvRechange).throttleFirst(MyAPPlication.shakeTime, TimeUnit
                .SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only these seven fields are copied, so the recharge screen receives a bean with
                // every other field left unset.
                TopRankBean.DataBean.TopdataBean.MidoogametopBean data = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                data.setFirstrate(item.getFirstrate());
                data.setAgentcolor(item.getAgentcolor());
                data.setAppid(item.getAppid());
                data.setRate(item.getRate());
                data.setPartner_rate(item.getPartner_rate());
                data.setAgentname(item.getAgentname());
                data.setGamename(item.getGamename());
                Intent intent = new Intent(mContext, MemberRechargeActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("fromTitle", "搜索");
                mContext.startActivity(intent);
            }
        });
    }
}
