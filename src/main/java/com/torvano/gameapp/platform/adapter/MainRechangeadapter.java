/*
 * Lists games found by a recharge search; each row shows an icon, the game name, first-charge and
 * repeat-charge discounts, and an agent tag. getView inflates and caches a row's views only once.
 * On every bind it fills the texts, builds a new rounded-rectangle background tinted with the
 * entry's agent colour, and loads the icon with Glide.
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
import com.torvano.gameapp.platform.model.MainSearchGamelist;

import java.util.List;

public class MainRechangeadapter extends MyBaseAdapter<MainSearchGamelist> {
    Context context;
    List<MainSearchGamelist> list;
    LayoutInflater inflater;

    public MainRechangeadapter(List<MainSearchGamelist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_main_search, null);
            hoder.torvano_main_rechange_search_icon = (ImageView) convertView.findViewById(R.id.torvano_main_rechange_search_icon);
            hoder.torvano_main_rechange_search_agent = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_agent);
            hoder.torvano_main_rechange_search_name = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_name);
            hoder.torvano_main_rechange_search_first = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_first);
            hoder.torvano_main_rechange_search_last = (TextView) convertView.findViewById(R.id.torvano_main_rechange_search_last);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_main_rechange_search_name.setText(list.get(position).getGamename());
        // Rates are shown as given with 折 appended, e.g. firstrate "4.5" gives "首充4.5折" and rate
        // "5" gives "续充5折".
        hoder.torvano_main_rechange_search_first.setText("首充"+list.get(position).getFirstrate()+"折");
        hoder.torvano_main_rechange_search_last.setText("续充"+list.get(position).getRate()+"折");
        hoder.torvano_main_rechange_search_agent.setText(list.get(position).getAgentname());
        // RoundRectShape reads each radius array as x/y pairs for the four corners, so eight 6s
        // give every corner a 6 px radius. The inset and inner radii describe an inner rectangle,
        // here with zero inset on every side.
        float[] outR = new float[]{6, 6, 6, 6,6, 6, 6, 6};
        RectF inset = new RectF(0, 0, 0, 0);
        float[] inR = new float[]{6, 6, 6, 6, 6.0f, 6.0f, 6.0f, 6.0f};
        RoundRectShape roundRectShape = new RoundRectShape(outR, inset, inR);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // The tint is applied only for a non-empty colour string; otherwise the paint keeps its
        // default colour. Color.parseColor accepts forms such as "#FF6600" or "#80FF6600" and
        // throws IllegalArgumentException for anything it cannot parse.
        if(!"".equals(list.get(position).getAgentcolor())&&list.get(position).getAgentcolor()!=null){
            shapeDrawable.getPaint().setColor(Color.parseColor(list.get(position).getAgentcolor()));
        }

        // setBackground exists from API 16 (Jelly Bean); older devices use setBackgroundDrawable
        // for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hoder.torvano_main_rechange_search_agent.setBackground(shapeDrawable);
        } else {
            hoder.torvano_main_rechange_search_agent.setBackgroundDrawable(shapeDrawable);
        }
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.torvano_main_rechange_search_icon);
        return convertView;
    }

    class Hoder {
        ImageView torvano_main_rechange_search_icon;
        TextView torvano_main_rechange_search_agent;
        TextView torvano_main_rechange_search_name;
        TextView torvano_main_rechange_search_first;
        TextView torvano_main_rechange_search_last;
    }

}
