/*
 * Binds voucher usage records into the rows of a list adapter. getView inflates a row only when no
 * recycled one is given and caches its four TextViews in a Hoder kept as the view's tag. On every
 * call it fills those views from the record at that position. The constructor keeps its own
 * reference to the list it passes to the base class, and getView reads from that reference.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Mibchangelist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 代金券使用记录的适配器
 *
 */
public class DaiRecordadapter extends MyBaseAdapter<Mibchangelist> {
    Context context;
    List<Mibchangelist> list;
    LayoutInflater inflater;

    public DaiRecordadapter(List<Mibchangelist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hoder hoder;
        // A null convertView means no recycled row is available. A recycled row takes its holder
        // from the tag, so the four findViewById lookups happen once per inflated row.
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_daijinquan_record, null);
            hoder.item_dai_record_name = (TextView) convertView.findViewById(R.id.item_dai_record_name);
            hoder.item_dai_record_time = (TextView) convertView.findViewById(R.id.item_dai_record_time);
            hoder.item_dai_record_type = (TextView) convertView.findViewById(R.id.item_dai_record_type);
            hoder.item_dai_record_number = (TextView) convertView.findViewById(R.id.item_dai_record_number);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }

        hoder.item_dai_record_name.setText(list.get(position).getAgentname() + "-" + list.get(position).getGamename());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // create_time is a string of seconds since the epoch, multiplied by 1000 because Date
        // takes milliseconds, so "60" becomes 60000 ms. A non-numeric string makes parseLong throw
        // NumberFormatException.
        Date date = new Date(Long.parseLong(list.get(position).getCreate_time()) * 1000);
        hoder.item_dai_record_time.setText(sdf.format(date) );
        hoder.item_dai_record_type.setText(list.get(position).getTypename());
        hoder.item_dai_record_number.setText(list.get(position).getAmount());
        return convertView;
    }

    class Hoder {
        TextView item_dai_record_name, item_dai_record_time, item_dai_record_type, item_dai_record_number;

    }
}
