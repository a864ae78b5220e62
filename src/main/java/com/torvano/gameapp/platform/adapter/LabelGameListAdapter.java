/*
 * Binds the games of one category label to rows showing icon, blurb, name, size and download
 * count, an optional discount badge and a download button. convert uses a single isNoDiscount test
 * on the minimum rate to choose both the size line's format and the badge's visibility. It then
 * wires the download button to one popup shared by all rows.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.LabelGameListBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 分类标签游戏列表
 */
public class LabelGameListAdapter extends BaseQuickAdapter<LabelGameListBean.DataBean.GamelabellistBean, BaseViewHolder> {
    /**
     * A single popup instance, created with the adapter, is reused for every row's download tap.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();

    public LabelGameListAdapter(int layoutResId, @Nullable List<LabelGameListBean.DataBean.GamelabellistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LabelGameListBean.DataBean.GamelabellistBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        //图标
        Glide.with(MyAPPlication.mContext)
                .load(item.getMicon())
                .into(iv_photo);
        //介绍
        helper.setText(R.id.tv_intr, item.getPublicity());
        //游戏名称
        helper.setText(R.id.tv_name, item.getName());


        // With a discount, the size line starts with " · " so it reads on from the badge. For size
        // 120M and 5000 downloads this gives "120M · 5000次" without a discount and " · 120M ·
        // 5000次" with one; empty downloads drop the count part.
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
        // setGone shows the badge only when the rate counts as a discount and removes it from
        // layout otherwise. Its text is set either way, e.g. "3折起".
        if (StringUtils.isNoDiscount(item.getAd_min_rate())) {
            helper.setGone(R.id.tv_discount, false);
        } else {
            helper.setGone(R.id.tv_discount, true);
        }
        //折扣
        helper.setText(R.id.tv_discount, item.getAd_min_rate() + "折起");
        //下载
        ImageView ivDownload = helper.getView(R.id.iv_download);
        // throttleFirst passes the first tap and drops any further taps for two seconds, so a
        // quick double tap opens the popup only once. The cast requires the adapter's context to
        // be an Activity.
        RxView.clicks(ivDownload)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mainHomePopupWindowDownApk.showPopUpWindow((Activity) mContext, helper.getConvertView(), item.getGameid());

                    }
                });
    }
}
