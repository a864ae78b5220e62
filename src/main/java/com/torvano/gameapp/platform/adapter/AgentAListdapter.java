/*
 * Renders each Agentgamelist entry as a row with the game icon, the game name and an agent label.
 * The label gets a rounded background tinted with the entry's colour. Rows are reused through the
 * view tag: a new row is inflated and its child views are looked up once, and later calls read
 * that holder back from the tag. The list and context kept here are the same objects handed to the
 * base adapter.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Agentgamelist;

import java.util.List;

public class AgentAListdapter extends MyBaseAdapter<Agentgamelist> {

    Context context;
    List<Agentgamelist> list;
    LayoutInflater inflater;

    public AgentAListdapter(List<Agentgamelist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Hoder hoder;
        if (view == null) {
            hoder = new Hoder();
            // Inflating with a null parent means the layout parameters of the row's XML root are
            // not resolved against the list.
            view = inflater.inflate(R.layout.item_red_paper_gamelist, null);
            hoder.torvano_agentlist_name = (TextView) view.findViewById(R.id.torvano_agentlist_name);
            hoder.torvano_agentlist_agent = (TextView) view.findViewById(R.id.torvano_agentlist_agent);
            hoder.torvano_agentlist_imageView = (ImageView) view.findViewById(R.id.torvano_agentlist_imageView);
            view.setTag(hoder);
        } else {
            hoder = (Hoder) view.getTag();
        }
        //设置渠道背景颜色
        hoder.torvano_agentlist_agent.setText(list.get(position).getAgentname());
        // Eight values give an x and a y radius for each of the four corners, so every corner is
        // rounded by 6 pixels.
        float[] outerRadii = new float[8];
        float radius = 6;
        for (int i = 0; i < 8; i++) {
            outerRadii[i] = radius;
        }
        float inset = 0;
        RectF voutRectF = new RectF(inset, inset, inset, inset);
        float[] innerRadii = new float[8];
        float innerRadius = 6;
        for (int j = 0; j < 8; j++) {
            innerRadii[j] = innerRadius;
        }

        RoundRectShape shape = new RoundRectShape(outerRadii, voutRectF,
                innerRadii);
        ShapeDrawable badge = new ShapeDrawable(shape);

        // A null or empty colour leaves the paint at its default colour. Color.parseColor accepts
        // forms such as "#RRGGBB" and throws IllegalArgumentException for text it cannot parse.
        if (!"".equals(list.get(position).getAgentcolor()) && list.get(position).getAgentcolor() != null) {
            badge.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));

        }
        // setBackground exists from API 16 (JELLY_BEAN), and older versions use
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hoder.torvano_agentlist_agent.setBackground(badge);
        } else {
            hoder.torvano_agentlist_agent.setBackgroundDrawable(badge);
        }

        Glide.with(context).load(list.get(position).getImgicon()).into(hoder.torvano_agentlist_imageView);

        hoder.torvano_agentlist_name.setText(list.get(position).getGamename());

        return view;
    }

    /**
     * Keeps a row's child views so findViewById runs only when the row is first inflated.
     */
    class Hoder {
        TextView torvano_agentlist_agent;
        TextView torvano_agentlist_name;
        ImageView torvano_agentlist_imageView;

    }
}
