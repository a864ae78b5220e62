/*
 * Lists saved account names. Tapping a row's delete icon removes that row from the adapter and
 * then calls delete() on the same bean.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WMAccountBean;

import java.util.List;

public class WMAccountAdapter extends BaseQuickAdapter<WMAccountBean,BaseViewHolder> {
    public WMAccountAdapter(int layoutResId, @Nullable List<WMAccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WMAccountBean item) {
        helper.setText(R.id.tv_account,item.getAccount());
        helper.setOnClickListener(R.id.iv_del_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because earlier
                // removals shift the rows below them.
                remove(helper.getAdapterPosition());
                // item is captured at bind time, so delete() runs on the bean that was just
                // removed from the list.
                item.delete();
            }
        });
    }

}
