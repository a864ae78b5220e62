/*
 * Shows one screenshot URL per item of a horizontal strip, loading each through GlideUtils.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class SearchGameImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchGameImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        GlideUtils.loadImage(item,ivImage);

        // Hides the left spacer on the first image only, so the strip starts flush; both branches
        // are needed because a recycled row may arrive with the spacer in either state.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_left_padding, true);
        } else {
            helper.setGone(R.id.view_left_padding, false);
        }
    }
}
