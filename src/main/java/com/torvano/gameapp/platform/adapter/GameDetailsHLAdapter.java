/*
 * Supplies image cells for detail screenshots, one per URL in the list. It uses the view-holder
 * pattern: a cell is inflated once and its ImageView is cached in a Holder stored as the view's
 * tag. Each later call only reloads the URL through Glide.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;

import java.util.List;

public class GameDetailsHLAdapter extends MyBaseAdapter<String> {
    List<String> list;
    Context context;
    LayoutInflater inflater;
    public GameDetailsHLAdapter(List<String> list, Context context) {
        super(list, context);
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_game_details_img, null);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            // The minimum width is half the default display width, so on a 1080-pixel-wide screen
            // each cell is at least 540 pixels wide.
            int width = wm.getDefaultDisplay().getWidth();
            wm.getDefaultDisplay().getHeight();
            convertView.setMinimumWidth(width /2);
            holder.item_game_details_img = (ImageView) convertView.findViewById(R.id.item_game_details_img);

            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (Holder) convertView.getTag();
        }
        Log.e("imgurl:",list.get(position));
        // FIT_XY stretches each image to fill the cell, ignoring its aspect ratio.
        holder.item_game_details_img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(list.get(position)).into(holder.item_game_details_img);
        return convertView;
    }

    /**
     * Caches the cell's ImageView so that reused views skip the findViewById lookup.
     */
    class Holder {
        ImageView item_game_details_img;
    }
}
