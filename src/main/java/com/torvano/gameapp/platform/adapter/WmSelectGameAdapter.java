/*
 * Lists chosen game names, each with a delete icon that shows only for selected items and removes
 * its row from the adapter's data when tapped.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WmGameListBean;

import java.util.List;

public class WmSelectGameAdapter extends BaseQuickAdapter<WmGameListBean.DataBean.WmgamelistBean, BaseViewHolder> {
    public WmSelectGameAdapter( int layoutResId, @Nullable List<WmGameListBean.DataBean.WmgamelistBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, WmGameListBean.DataBean.WmgamelistBean item) {
        helper.setText(R.id.tv_account, item.getWmgamename());
        // The position is read when the click happens rather than at bind time, so after earlier
        // removals the tap still removes the row the icon sits on.
        helper.setOnClickListener(R.id.iv_del_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(helper.getAdapterPosition());
            }
        });

        // Set in both branches so a recycled holder does not keep the previous item's icon state.
        if(item.isSelect()){
            helper.setVisible(R.id.iv_del_histroy,true);
        }else{
            helper.setVisible(R.id.iv_del_histroy,false);
        }
    }
}
