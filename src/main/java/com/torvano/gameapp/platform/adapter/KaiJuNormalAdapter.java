/*
 * Supplies banner pages: for each image URL in the list, one full-size ImageView is built and the
 * image is loaded into it with Glide.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.torvano.gameapp.platform.MyAPPlication;

import java.util.List;

/**
 * banner适配器
 */
public class KaiJuNormalAdapter extends StaticPagerAdapter {

    List<String> list;
    Context context;

    public KaiJuNormalAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The page view is created in code, so no layout is inflated.
        ImageView view = new ImageView(container.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(layoutParams);
        // The load runs with the application context from MyAPPlication rather than the adapter's
        // context field.
        Glide.with(MyAPPlication.mContext).load(list.get(position)).into(view);
        return view;
    }

    @Override
    public int getCount() {
        // One page per URL; an empty list yields no pages.
        return list.size();
    }

}
