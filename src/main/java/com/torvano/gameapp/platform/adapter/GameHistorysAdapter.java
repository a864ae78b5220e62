/*
 * Shows each locally stored game history record as a row holding only its game name;
 * BaseQuickAdapter inflates the given layout and calls convert for each visible row.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameHistorysLitePal;

import java.util.List;

public class GameHistorysAdapter extends BaseQuickAdapter<GameHistorysLitePal, BaseViewHolder> {
    public GameHistorysAdapter(int layoutResId, @Nullable List<GameHistorysLitePal> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameHistorysLitePal item) {
        helper.setText(R.id.tv_game_name, item.getGameName());
    }
}
