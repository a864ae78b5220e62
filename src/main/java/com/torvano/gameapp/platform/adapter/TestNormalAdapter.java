/*
 * Supplies the pages of a rolling banner. Each page is an ImageView, stretched to fill the page,
 * that loads the carousel item's image with Glide. A click routes on the item's carousel type:
 * game opens the game detail screen with adurl as game_id, redpacket opens the red packet list,
 * and url opens the in-app web page with adurl and the title name. Any other type does nothing.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.HomeActivityWebActivity;
import com.torvano.gameapp.platform.control.RedPaperListActivity;
import com.torvano.gameapp.platform.model.CarouselC;

import java.util.List;

public class TestNormalAdapter extends StaticPagerAdapter {

    List<CarouselC> list;
    Context context;

    public TestNormalAdapter(List<CarouselC> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        ImageView view = new ImageView(container.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // FIT_XY scales the image to the page's exact size without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(params);

        Glide.with(context)
                .load(list.get(position).getImgurl())
                .into(view);
        // The captured position is read again at click time, so the tap acts on whatever item sits
        // at that index when it is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks test one type value against distinct strings, so at most one
                // branch starts an activity.
                if("game".equals(list.get(position).getCaruoseltype()))
                {

                    Intent intent = new Intent(context, GameInfoActivity.class);
                    intent.putExtra("game_id",list.get(position).getAdurl());
                    context.startActivity(intent);
                }
                if("redpacket".equals(list.get(position).getCaruoseltype()))
                {


                    Intent intent = new Intent(context,RedPaperListActivity.class);
                    context.startActivity(intent);
                }

                if("url".equals(list.get(position).getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(context, HomeActivityWebActivity.class);
                    intent.putExtra("url", list.get(position).getAdurl());
                    intent.putExtra("title", list.get(position).getTitlename());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }


    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return list.size();
    }
}
