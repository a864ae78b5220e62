/*
 * Lists saved hot game search entries in a RecyclerView, one text row per SearchHotGameLitePal
 * record.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.SearchHotGameLitePal;

import java.util.List;

public class SearchHotGameAdapter extends BaseQuickAdapter<SearchHotGameLitePal, BaseViewHolder> {
    public SearchHotGameAdapter(int layoutResId, @Nullable List<SearchHotGameLitePal> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotGameLitePal item) {
        // The text shown in tv_game_name is the record's account value; no other field of the
        // record is used.
        helper.setText(R.id.tv_game_name, item.getAccount());
    }
}
