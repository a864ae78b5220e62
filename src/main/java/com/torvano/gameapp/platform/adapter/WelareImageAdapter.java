/*
 * Each item is an image address string. GlideUtils.loadImage loads it into the row's iv_photo
 * view, and the row shows nothing else.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class WelareImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public WelareImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadImage(item,(ImageView) helper.getView(R.id.iv_photo));
    }
}
