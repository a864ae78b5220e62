/*
 * Uses the ListView view-holder pattern to show red-packet recipients. Each row shows a username,
 * an amount followed by "元代金券", and the start time as "yyyy-MM-dd HH:mm". The views are looked up
 * once per inflated row and then reused through the row's tag.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Redpacketlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpenUserListNewadapter extends MyBaseAdapter<Redpacketlist> {

    Context context;
    /**
     * getView reads its rows from this list, which is the one passed to the constructor.
     */
    List<Redpacketlist> list;
    LayoutInflater inflater;

    public OpenUserListNewadapter(List<Redpacketlist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Hoder hoder = null;
        // A new row is inflated only when there is no view to recycle. The holder is stored in the
        // view's tag so that later calls skip the findViewById lookups.
        if (convertView == null){
            hoder = new Hoder();

            convertView = inflater.inflate(R.layout.item_new_openredpaper_list, null);

            hoder.torvano_redpaper_new_more_money = (TextView) convertView.findViewById(R.id.torvano_redpaper_new_more_money);
            hoder.torvano_redpaper_new_more_username = (TextView) convertView.findViewById(R.id.torvano_redpaper_new_more_username);
            hoder.torvano_redpaper_new_more_time = (TextView) convertView.findViewById(R.id.torvano_redpaper_new_more_time);

            convertView.setTag(hoder);
        }else{
            hoder = (Hoder) convertView.getTag();
        }

        hoder.torvano_redpaper_new_more_username.setText(list.get(i).getUsername());
        hoder.torvano_redpaper_new_more_money.setText(list.get(i).getRedmoney()+"元代金券");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // start_time is in seconds, so it is multiplied by 1000 to get the milliseconds that Date
        // expects. A non-numeric value throws.
        Date d = new Date(Long.parseLong(list.get(i).getStart_time())*1000);
        hoder.torvano_redpaper_new_more_time.setText(sdf.format(d));
        return convertView;
    }

    class Hoder{
        TextView torvano_redpaper_new_more_money;
        TextView torvano_redpaper_new_more_username;
        TextView torvano_redpaper_new_more_time;
    }
}
