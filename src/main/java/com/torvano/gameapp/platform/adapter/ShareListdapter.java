/*
 * ListView adapter that lists invited users by name and registration time. It caches each row's
 * two text views in a Hoder kept in the view's tag, so recycled rows skip the view lookups.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Invitelist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShareListdapter extends MyBaseAdapter<Invitelist> {
    Context context;
    /**
     * Kept alongside the base class's list; getView reads every row from this reference.
     */
    List<Invitelist> list;
    LayoutInflater inflater;

    public ShareListdapter(List<Invitelist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hoder holder = null;
        if (convertView == null) {
            holder = new Hoder();
            convertView = inflater.inflate(R.layout.item_share_list, null);
            holder.torvano_isl_username = (TextView) convertView.findViewById(R.id.torvano_isl_username);
            holder.torvano_isl_time = (TextView) convertView.findViewById(R.id.torvano_isl_time);
            convertView.setTag(holder);
        } else {
            holder = (Hoder) convertView.getTag();
        }
        holder.torvano_isl_username.setText(list.get(position).getUsername());
        // A new formatter is built for each row, using the device's default time zone.
        SimpleDateFormat time=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // reg_time is epoch seconds as a string and is multiplied by 1000 for Date; a non-numeric
        // value makes parseLong throw.
        Date d = new Date(Long.parseLong(list.get(position).getReg_time())*1000);
        holder.torvano_isl_time.setText(time.format(d));

        return convertView;
    }

    class Hoder {
        TextView torvano_isl_username, torvano_isl_time;
    }
}
