/*
 * Binds a list of image URL strings, loading each into the row's single image view through
 * GlideUtils.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class TrainImageAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {
    public TrainImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideUtils.loadImage(item, imageView);
    }
}
