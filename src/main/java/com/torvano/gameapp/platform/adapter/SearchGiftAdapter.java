/*
 * Lists gift search results in a ListView-style adapter: each Gamegiftlist row shows the game's
 * icon, name and gift count. Rows are inflated once and their views cached in a Hoder kept as the
 * view tag, so a recycled row skips findViewById and is only refilled with the item at its
 * position.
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
import com.torvano.gameapp.platform.model.Gamegiftlist;

import java.util.List;

public class SearchGiftAdapter extends MyBaseAdapter<Gamegiftlist> {
    LayoutInflater inflater;
    Context context;
    List<Gamegiftlist> list;

    public SearchGiftAdapter(List<Gamegiftlist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hoder hoder = null;
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_search_gift, null);
            hoder.item_searchgift_name = (TextView) convertView.findViewById(R.id.item_searchgift_name);
            hoder.item_searchgift_num = (TextView) convertView.findViewById(R.id.item_searchgift_num);
            hoder.item_searchgift_icon = (ImageView) convertView.findViewById(R.id.item_searchgift_icon);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        // Glide is bound to the adapter's context and loads into the cached ImageView, replacing
        // the image left over from the row's previous item.
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.item_searchgift_icon);
        hoder.item_searchgift_name.setText(list.get(position).getGamename());
        // Wraps the count in the total-gifts label, so 5 gifts shows as "共计5款礼包".
        hoder.item_searchgift_num.setText("共计" + list.get(position).getGift_num() + "款礼包");
        return convertView;
    }

    class Hoder {
        ImageView item_searchgift_icon;
        TextView item_searchgift_name;
        TextView item_searchgift_num;

    }
}
