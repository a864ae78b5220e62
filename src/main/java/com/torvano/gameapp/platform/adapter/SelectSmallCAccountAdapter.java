/*
 * Lists bound accounts by username, each with a checkbox showing whether that account is selected.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.BindAccountList;

import java.util.List;

public class SelectSmallCAccountAdapter extends BaseQuickAdapter<BindAccountList.DataBean, BaseViewHolder> {
    public SelectSmallCAccountAdapter(int layoutResId, @Nullable List<BindAccountList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindAccountList.DataBean item) {
        helper.setText(R.id.tv_account, item.getXc_username());
        CheckBox cbSelect = helper.getView(R.id.cb_select);
        // The checkbox is set from the item's flag on every bind, so a recycled row never keeps
        // the previous item's checked state; the selection is held in the data, not in the view.
        cbSelect.setChecked(item.isSelect());
    }
}
