/*
 * Supplies the pages of a rolling image banner from a list of image URLs. Each getView builds a
 * new full-size, center-cropped ImageView and loads the URL into it with Glide. Tapping a page
 * opens WatchPhotoActivity with the whole list and the tapped index, and getCount is simply the
 * number of URLs.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.torvano.gameapp.platform.control.WatchPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class RollPagerAdapter extends StaticPagerAdapter {

    private List<String> images;
    private Context mContext;

    public RollPagerAdapter(List<String> images, Context context) {
        this.images = images;
        this.mContext = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        Glide.with(mContext).load(images.get(position)).into(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                // The cast needs images to be an ArrayList at runtime; any other List type throws
                // ClassCastException on tap. The extra keys, including "postion" as spelled, must
                // match what the receiving activity reads.
                intent.putStringArrayListExtra("images",(ArrayList)images);
                intent.putExtra("postion",position);
                mContext.startActivity(intent);

            }
        });
        return view;
    }


    @Override
    public int getCount() {
        return images.size();
    }

}
