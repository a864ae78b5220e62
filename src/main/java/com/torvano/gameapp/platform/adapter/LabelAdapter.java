/*
 * Shows each label of a game category as a row whose tv_text holds the label's name;
 * BaseQuickAdapter inflates the given layout id and calls convert once per bound item.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TypeGameBean;

import java.util.List;

/**
 * 游戏分类标签
 */
public class LabelAdapter extends BaseQuickAdapter<TypeGameBean.DataBean.Label, BaseViewHolder> {

    public LabelAdapter(int layoutResId, @Nullable List<TypeGameBean.DataBean.Label> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeGameBean.DataBean.Label item) {
        helper.setText(R.id.tv_text, item.getName());
    }
}
