/*
 * Lists bound accounts by their xc_username and opens UnBindSmallCActivity when the unbind view in
 * a row is tapped.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.UnBindSmallCActivity;
import com.torvano.gameapp.platform.model.BindAccountList;

import java.util.List;

public class BindSmallCAdapter extends BaseQuickAdapter<BindAccountList.DataBean,BaseViewHolder> {

    public BindSmallCAdapter(int layoutResId, @Nullable List<BindAccountList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BindAccountList.DataBean item) {
        helper.setText(R.id.tv_account,item.getXc_username());
        helper.setOnClickListener(R.id.tv_un_bind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the title 账号绑定 (account binding) under "fromTitle" and the row's username
                // under "account"; each bind sets a new listener, so the listener reads the item
                // it was bound with.
                Intent intent = new Intent(mContext, UnBindSmallCActivity.class);
                intent.putExtra("fromTitle","账号绑定");
                intent.putExtra("account",item.getXc_username());
                mContext.startActivity(intent);
            }
        });
    }
}
