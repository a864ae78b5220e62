/*
 * Shows one row per game in the user's game list, with the game name and its icon loaded through
 * GlideUtils.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.UserGameBean;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class SelectSellingSmallAccountAdapter extends BaseQuickAdapter<UserGameBean.DataBean.GamelistBean, BaseViewHolder> {
    public SelectSellingSmallAccountAdapter(int layoutResId, @Nullable List<UserGameBean.DataBean.GamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGameBean.DataBean.GamelistBean item) {
        helper.setText(R.id.tv_name,item.getGamename());
        ImageView ivPhoto = helper.getView(R.id.iv_game_photo);
        // This GlideUtils overload takes a context, and the adapter's own mContext is passed to
        // it.
        GlideUtils.loadImage(mContext, item.getMicon(), ivPhoto);

    }
}
