/*
 * Shows a list of image URLs, each row being an image loaded through GlideUtils with spacer views
 * around it that depend on its position.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class SellSmallCImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SellSmallCImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The left spacer shows only at position 0, and the right spacer shows at every position
        // except the last. With three images, the first row has both spacers, the middle row only
        // the right one, and the last row neither.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_left_padding, true);
        } else {
            helper.setGone(R.id.view_left_padding, false);
        }

        GlideUtils.loadImage(item, (ImageView) helper.getView(R.id.iv_image));
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.view_right_padding, false);
        } else {
            helper.setGone(R.id.view_right_padding, true);
        }
    }
}
