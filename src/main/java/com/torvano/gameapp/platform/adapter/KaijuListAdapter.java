/*
 * Binds KaijuGoods entries to rows showing a goods item's game icon, title, agent name, service
 * name, voucher amount and price. getView inflates item_mykaiju only for a new row and caches its
 * six child views in a Hoder kept as the row's tag. On every call, for new and recycled rows
 * alike, it overwrites all five texts and the icon from the entry at that position.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.KaijuGoods;

import java.util.List;

/**
 * 开局商品列表适配器
 */
public class KaijuListAdapter extends MyBaseAdapter<KaijuGoods> {
    Context context;
    List<KaijuGoods> list;
    LayoutInflater inflater;

    public KaijuListAdapter(List<KaijuGoods> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Each bind resets every field, so no value from a row's earlier entry survives recycling. The
     * position must lie within the list the adapter was built with.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_mykaiju, null);
            hoder.torvano_kaiju_list_icon = (ImageView) convertView.findViewById(R.id.torvano_kaiju_list_icon);
            hoder.torvano_kaiju_list_text = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_text);
            hoder.torvano_kaiju_list_agent = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_agent);
            hoder.torvano_kaiju_list_service = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_setvice);
            hoder.torvano_kaiju_list_dikou = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_dikou);
            hoder.torvano_kaiju_list_money = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_money);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_kaiju_list_text.setText(list.get(position).getGoods_title());
        hoder.torvano_kaiju_list_agent.setText(list.get(position).getGoods_agentname());
        hoder.torvano_kaiju_list_service.setText(list.get(position).getServicename());
        hoder.torvano_kaiju_list_dikou.setText(list.get(position).getGoods_voucher());
        hoder.torvano_kaiju_list_money.setText(list.get(position).getGoods_price());
        // Glide loads the icon URL asynchronously into the cached ImageView, tied to the lifecycle
        // of the context given to the constructor.
        Glide.with(context).load(list.get(position).getGame_icon()).into(hoder.torvano_kaiju_list_icon);
        return convertView;
    }

    /**
     * View cache for one row, filled once at inflation and fetched back through getTag on reuse.
     */
    class Hoder {
        ImageView torvano_kaiju_list_icon;
        TextView torvano_kaiju_list_text;
        TextView torvano_kaiju_list_agent;
        TextView torvano_kaiju_list_service;
        TextView torvano_kaiju_list_dikou;
        TextView torvano_kaiju_list_money;

    }

}
