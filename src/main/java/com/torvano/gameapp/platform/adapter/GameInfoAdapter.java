/*
 * Binds game detail entries as rows of a name and a content text, one GameDetailInfoBean per row,
 * with BaseQuickAdapter calling convert for each visible position.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameDetailInfoBean;

import java.util.List;

public class GameInfoAdapter extends BaseQuickAdapter<GameDetailInfoBean, BaseViewHolder> {
    public GameInfoAdapter(int layoutResId, @Nullable List<GameDetailInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetailInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
