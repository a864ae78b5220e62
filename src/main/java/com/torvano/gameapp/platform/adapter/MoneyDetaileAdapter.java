/*
 * Fills rows of item_money_detailed from Money log entries and reuses recycled rows through a
 * Holder kept in the view tag. Each row shows create_time, which is given as epoch seconds,
 * formatted as month-day plus time with seconds. It shows the remark as the type and change_money
 * as the amount. For the "delfreeze" log type the amount comes from change_freeze instead.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Money;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MoneyDetaileAdapter extends MyBaseAdapter<Money> {

    Context context;
    List<Money> list;
    LayoutInflater inflater;

    public MoneyDetaileAdapter(List<Money> list, Context context) {
        super(list, context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_money_detailed, null);
            holder.item_money_d_img = (ImageView) convertView.findViewById(R.id.item_money_d_img);
            holder.item_money_d_num = (TextView) convertView.findViewById(R.id.item_money_d_num);
            holder.item_money_d_time = (TextView) convertView.findViewById(R.id.item_money_d_time);
            holder.item_money_d_type = (TextView) convertView.findViewById(R.id.item_money_d_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm:ss");
        // create_time is epoch seconds in text form; the Long unboxes, so the multiply by 1000 is
        // done in long arithmetic, e.g. "90" gives 90000 ms.
        Date date = new Date(Long.valueOf(list.get(position).getCreate_time())*1000);
        holder.item_money_d_time.setText(sdr.format(date));

        holder.item_money_d_type.setText(list.get(position).getRemark());
        holder.item_money_d_num.setText(list.get(position).getChange_money());
        // The null check comes first so that equals is never called on a null logtype; the match
        // is exact and case-sensitive, and it overwrites the amount set just above.
        if (list.get(position).getLogtype() != null && list.get(position).getLogtype().equals("delfreeze")) {
            holder.item_money_d_type.setText(list.get(position).getRemark());
            holder.item_money_d_num.setText(list.get(position).getChange_freeze());
        }
        return convertView;
    }

    class Holder {
        ImageView item_money_d_img;
        TextView item_money_d_time;
        TextView item_money_d_type;
        TextView item_money_d_num;
    }
}
