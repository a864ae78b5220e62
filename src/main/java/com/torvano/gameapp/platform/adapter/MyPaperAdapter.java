/*
 * Turns a list of MyRedPaper records into list rows, caching each row's three text views in a
 * Hoder tag. getView shows the amount, the start time to the minute and a validity range by day
 * for the record at the given position.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MyRedPaper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPaperAdapter extends MyBaseAdapter<MyRedPaper> {
    LayoutInflater inflater;
    Context context;
    List<MyRedPaper> list;

    public MyPaperAdapter(List<MyRedPaper> list, Context context) {
        super(list, context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates and caches views only for a new row, then rewrites all three texts for the record
     * at position.
     */
    @Override
    public View getView(
            final int position,
            View convertView,
            ViewGroup parent
                       ) {
        Hoder hoder;
        if (null == convertView) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_my_paper, null);
            hoder.torvano_my_redpaper_money = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_money);
            hoder.torvano_my_redpaper_time = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_time);
            hoder.torvano_my_redpaper_validity = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_validity);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        // Two formats are used: minutes precision for the start time and day precision for the
        // validity range.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Times are seconds in strings, scaled by 1000 to milliseconds; Long.valueOf throws on
        // non-numeric text.
        Date date = new Date(Long.valueOf(list.get(position).getStart_time()) * 1000);

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(Long.valueOf(list.get(position).getEnd_time() ) * 1000);
        // The range runs from the start date to the end date, e.g. "有效期： " followed by both days
        // joined by "至".
        hoder.torvano_my_redpaper_validity.setText("有效期： " + sdf1.format(date) + "至" + sdf1.format(date1));
        // Appending "" turns the amount into text, so a numeric value is not taken as a resource
        // id by setText.
        hoder.torvano_my_redpaper_money.setText(list.get(position).getRedmoney() + "");
        hoder.torvano_my_redpaper_time.setText(sdf.format(date));

        return convertView;
    }

    class Hoder {
        TextView torvano_my_redpaper_money;
        TextView torvano_my_redpaper_time;
        TextView torvano_my_redpaper_validity;

    }
}
