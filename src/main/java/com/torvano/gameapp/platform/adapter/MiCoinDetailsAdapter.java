/*
 * Quick adapter over plain strings whose convert binds nothing, so each row shows its layout as
 * inflated.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MiCoinDetailsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public MiCoinDetailsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
