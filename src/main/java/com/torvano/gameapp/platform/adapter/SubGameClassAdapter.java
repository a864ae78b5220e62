/*
 * Binds game list rows for a RecyclerView. Each row gets an icon, a name, a horizontal strip of
 * label chips, a size/download line and an optional discount badge. Tapping a label opens
 * LabelGameListActivity for that label. Tapping the download text opens the shared download popup
 * for the row's game id, throttled to one tap per two seconds. A spacer above the row is shown
 * only for the first item.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SubGameClassAdapter extends BaseQuickAdapter<GameTypeBean.DataBean.GamelistBean,BaseViewHolder> {

    /**
     * One popup helper is shared by every row. The click handler casts the adapter context to
     * Activity, so the adapter must be built with an Activity context.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();

    public SubGameClassAdapter(int layoutResId, @Nullable List<GameTypeBean.DataBean.GamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameTypeBean.DataBean.GamelistBean item) {
        GlideUtils.loadImage(mContext, item.getMicon(), (ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, item.getName());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_label);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A fresh LabelAdapter is built on each bind so the strip matches the current item's label
        // list, which the click handler below indexes by position.
        final LabelAdapter adapter = new LabelAdapter(R.layout.item_label, item.getLabel());
        recyclerView.setAdapter(adapter);

        // The leading separator is added only in the branches where the discount badge is shown.
        // Example: adsize "12M" and downloads "3000" with no discount give "12M · 3000次"; with a
        // discount they give " · 12M · 3000次"; empty downloads drops the count part.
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
        // setGone(id, true) makes the view visible, so the badge shows only when isNoDiscount
        // rejects ad_min_rate; its text is set in both cases.
        if (StringUtils.isNoDiscount(item.getAd_min_rate())) {
            helper.setGone(R.id.tv_discount,false);
        } else {
            helper.setGone(R.id.tv_discount,true);
        }
        helper.setText(R.id.tv_discount, item.getAd_min_rate() + "折起");
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeGameBean.DataBean.Label labelBean = item.getLabel().get(position);
                Intent mIntent = new Intent(mContext, LabelGameListActivity.class);
                mIntent.putExtra("label", labelBean);
                mIntent.putExtra("fromName", "首页");
                mContext.startActivity(mIntent);
            }
        });
        // throttleFirst lets the first tap through and drops further taps for two seconds, so the
        // popup is not opened twice.
        RxView.clicks((TextView) helper.getView(R.id.tv_download)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //下载
                        mainHomePopupWindowDownApk.showPopUpWindow((Activity) mContext, helper.getConvertView(), item.getGameid());
                    }
                });
        View topView = helper.getView(R.id.view_top);
        // Visibility is set in both branches because recycled rows may carry the other state.
        if (helper.getAdapterPosition() != 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }
}
