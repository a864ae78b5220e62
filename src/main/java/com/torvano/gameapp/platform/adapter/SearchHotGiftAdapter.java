/*
 * Adapter for SearchHotGiftLitePal records that uses the layout id passed in; convert sets no
 * views, so each row appears exactly as its layout is inflated.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.model.SearchHotGiftLitePal;

import java.util.List;

public class SearchHotGiftAdapter extends BaseQuickAdapter<SearchHotGiftLitePal, BaseViewHolder> {
    public SearchHotGiftAdapter(int layoutResId, @Nullable List<SearchHotGiftLitePal> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotGiftLitePal item) {

    }
}
