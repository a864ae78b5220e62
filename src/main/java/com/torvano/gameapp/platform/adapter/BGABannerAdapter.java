/*
 * Supplies BGABanner with page content: each page's model is an image URL that Glide loads into
 * the page's ImageView, centre-cropped and with no fade-in animation.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;

public class BGABannerAdapter implements BGABanner.Adapter<ImageView,String> {
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        Glide.with(itemView.getContext())
                .load(model)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }
}
