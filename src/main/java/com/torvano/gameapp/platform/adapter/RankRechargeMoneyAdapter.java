/*
 * Binds hot recharge-game rows: the icon, the name and the lowest first-charge discount. A bottom
 * view is visible only on the last row. Recharge-button clicks are throttled and then posted on
 * the default EventBus as a GamelistBean carrying only the game id, so a subscriber elsewhere
 * starts the recharge.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class RankRechargeMoneyAdapter extends BaseQuickAdapter<RechargeCenterBean.DataBean.HotpaygameBean, BaseViewHolder> {
    public RankRechargeMoneyAdapter(int layoutResId, @Nullable List<RechargeCenterBean.DataBean.HotpaygameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RechargeCenterBean.DataBean.HotpaygameBean item) {
        ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(mContext,item.getMicon(), ivPhoto);
        helper.setText(R.id.tv_name, item.getGamename());
        // For example, an ad_min_rate of "3.5" renders as "首充最低3.5折".
        helper.setText(R.id.tv_discount, "首充最低" + item.getAd_min_rate() + "折");
        View viewBottom = helper.getView(R.id.view_bottom);
        // With five rows, only position 4 shows the bottom view; every other row sets it GONE,
        // which also clears visibility left over from recycling.
        if (helper.getAdapterPosition() != getData().size() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
        // throttleFirst lets the first click through and drops any further clicks that arrive
        // within MyAPPlication.shakeTime seconds.
        RxView.clicks((TextView) helper.getView(R.id.tv_rechange))
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only gameid is filled in, so subscribers receiving this bean can rely
                        // only on the game id.
                        SearchRechargeBean.DataBean.GamelistBean searchRechargeBean = new SearchRechargeBean.DataBean.GamelistBean();
                        searchRechargeBean.setGameid(item.getGameid());
                        EventBus.getDefault().post(searchRechargeBean);
                    }
                });

    }

}
