/*
 * Lists saved recharge accounts with a delete icon on each row. A tap removes the row from the
 * adapter and then calls delete() on the ReChargeAccountLitePal item, so the entry leaves the list
 * and its stored record together.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.ReChargeAccountLitePal;

import java.util.List;

public class RechargeAccountAdapter extends BaseQuickAdapter<ReChargeAccountLitePal, BaseViewHolder> {
    public RechargeAccountAdapter(int layoutResId, @Nullable List<ReChargeAccountLitePal> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReChargeAccountLitePal item) {
        helper.setText(R.id.tv_account,item.getAccount());
        helper.setOnClickListener(R.id.iv_del_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time, because earlier deletions move rows
                // after this one was bound.
                RechargeAccountAdapter.this.remove(helper.getAdapterPosition());
                item.delete();
            }
        });
    }

}
