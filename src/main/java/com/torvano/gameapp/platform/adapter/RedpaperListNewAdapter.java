/*
 * Shows a list of red-packet records in a ListView-style adapter, one row per RedpacketlistBean
 * with its start time, packet count and amount. getView inflates a row only when no recycled view
 * is passed in, keeps its three TextViews in a Holder stored as the view's tag, and on later calls
 * takes them back from that tag before refilling them from the list given to the constructor.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RedPaperListNewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedpaperListNewAdapter extends MyBaseAdapter<RedPaperListNewModel.RedpacketlistBean> {
    LayoutInflater inflater;
    Context context;
    /**
     * Same list that is handed to the super constructor; getView reads each row's data from this
     * reference.
     */
    List<RedPaperListNewModel.RedpacketlistBean> list;

    public RedpaperListNewAdapter(List<RedPaperListNewModel.RedpacketlistBean> list, Context context) {
        super(list, context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder hoder = null;
        if (convertView == null) {
            hoder = new Holder();
            convertView = inflater.inflate(R.layout.item_redpaperlist_new, null);
            hoder.torvano_redpaper_listnew_time = (TextView) convertView.findViewById(R.id.torvano_redpaper_listnew_time);
            hoder.torvano_redpaper_listnew_num = (TextView) convertView.findViewById(R.id.torvano_redpaper_listnew_num);
            hoder.torvano_redpaper_listnew_money = (TextView) convertView.findViewById(R.id.torvano_redpaper_listnew_money);
            convertView.setTag(hoder);
        } else {
            hoder = (Holder) convertView.getTag();
        }
        // The pattern is applied in the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // start_time is a string of seconds, so it is multiplied by 1000 to get Date's
        // milliseconds: "1500000000" becomes 1500000000000L. A value that is not a plain integer
        // makes parseLong throw NumberFormatException.
        Date startDate = new Date(Long.parseLong(list.get(position).getStart_time()) * 1000);
        hoder.torvano_redpaper_listnew_time.setText(simpleDateFormat.format(startDate));
        hoder.torvano_redpaper_listnew_num.setText(list.get(position).getPacketnum());
        hoder.torvano_redpaper_listnew_money.setText(list.get(position).getMoney());
        return convertView;
    }

    class Holder {
        TextView torvano_redpaper_listnew_time;
        TextView torvano_redpaper_listnew_num;
        TextView torvano_redpaper_listnew_money;

    }
}
