/*
 * Adapter over WmgamelistBean items that uses the layout id passed in; convert binds nothing, so
 * each row shows its inflated layout unchanged.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.model.WmGameListBean;

import java.util.List;

public class SelectGameAdapter extends BaseQuickAdapter<WmGameListBean.DataBean.WmgamelistBean, BaseViewHolder> {
    public SelectGameAdapter(int layoutResId, @Nullable List<WmGameListBean.DataBean.WmgamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WmGameListBean.DataBean.WmgamelistBean item) {
    }
}
