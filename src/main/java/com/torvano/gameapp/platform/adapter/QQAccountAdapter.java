/*
 * Lists saved account strings, each with a delete icon. Tapping the icon removes the row from the
 * adapter and then calls delete() on the bean, so the entry leaves both the list and the bean's
 * own storage.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.QQAccountBean;

import java.util.List;

public class QQAccountAdapter extends BaseQuickAdapter<QQAccountBean, BaseViewHolder> {
    public QQAccountAdapter(int layoutResId, @Nullable List<QQAccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QQAccountBean item) {
        helper.setText(R.id.tv_account, item.getAccount());
        helper.setOnClickListener(R.id.iv_del_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time, because
                // earlier removals shift the rows below them.
                QQAccountAdapter.this.remove(helper.getAdapterPosition());
                item.delete();
            }
        });

    }

}
