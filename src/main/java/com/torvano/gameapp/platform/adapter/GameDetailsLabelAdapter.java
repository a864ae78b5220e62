/*
 * Binds each game label as a single text item showing its name followed by " >";
 * GameDetailsInfoAdapter lays these out in a horizontal row and opens the label's game list on
 * tap.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TypeGameBean;

import java.util.List;

public class GameDetailsLabelAdapter extends BaseQuickAdapter<TypeGameBean.DataBean.Label,BaseViewHolder> {


    public GameDetailsLabelAdapter(int layoutResId, @Nullable List<TypeGameBean.DataBean.Label> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeGameBean.DataBean.Label item) {
        helper.setText(R.id.tv_text,item.getName()+" >");
    }
}
