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

/**
 * List adapter of agent game rows, each with an agent label painted on a rounded background in the
 * item's own color.
 */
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
        // Outer and inner corner radii are all 6, and the inner rect is zero, so the label gets a
        // solid rounded background with no hollow ring.
        float[] r = new float[8];
        float n = 6;
        for (int i = 0; i < 8; i++) {
            r[i] = n;
        }
        float s = 0;
        RectF voutRectF = new RectF(s, s, s, s);
        float[] e = new float[8];
        float m = 6;
        for (int j = 0; j < 8; j++) {
            e[j] = m;
        }

        RoundRectShape shp = new RoundRectShape(r, voutRectF,
                e);
        ShapeDrawable sdw = new ShapeDrawable(shp);

        // An empty or null color leaves the paint at its default color; a malformed non-empty
        // value makes Color.parseColor throw.
        if (!"".equals(list.get(position).getAgentcolor()) && list.get(position).getAgentcolor() != null) {
            sdw.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));

        }
        // setBackground exists only from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            hoder.torvano_agentlist_agent.setBackground(sdw);
        } else {
            hoder.torvano_agentlist_agent.setBackgroundDrawable(sdw);
        }

        Glide.with(context).load(list.get(position).getImgicon()).into(hoder.torvano_agentlist_imageView);

        hoder.torvano_agentlist_name.setText(list.get(position).getGamename());

        return view;
    }

    class Hoder {
        TextView torvano_agentlist_agent;
        TextView torvano_agentlist_name;
        ImageView torvano_agentlist_imageView;

    }
}
