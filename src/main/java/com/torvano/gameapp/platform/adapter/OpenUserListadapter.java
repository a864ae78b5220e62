/*
 * Shows red-packet recipients in a ListView using the view-holder pattern, with the
 * item_open_user_list layout. Each row shows a username, an amount followed by "元代金券", and the
 * start time as "yyyy-MM-dd HH:mm".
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

public class OpenUserListadapter extends MyBaseAdapter<Redpacketlist> {

    Context context;
    List<Redpacketlist> list;
    LayoutInflater inflater;

    public OpenUserListadapter(List<Redpacketlist> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Hoder hoder = null;
        // Inflates and caches the three TextViews only for a fresh row. A recycled row gets them
        // back from its tag.
        if (convertView == null){
            hoder = new Hoder();

            convertView = inflater.inflate(R.layout.item_open_user_list, null);

            hoder.ioul_username = (TextView) convertView.findViewById(R.id.ioul_username);
            hoder.ioul_money = (TextView) convertView.findViewById(R.id.ioul_money);
            hoder.ioul_time = (TextView) convertView.findViewById(R.id.ioul_time);

            convertView.setTag(hoder);
        }else{
            hoder = (Hoder) convertView.getTag();
        }

        hoder.ioul_username.setText(list.get(i).getUsername());
        hoder.ioul_money.setText(list.get(i).getRedmoney()+"元代金券");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The seconds value is converted to milliseconds for Date, so for example 60 becomes
        // 60000. Long.parseLong throws on non-numeric text.
        Date d = new Date(Long.parseLong(list.get(i).getStart_time())*1000);
        hoder.ioul_time.setText(sdf.format(d));
        return convertView;
    }

    class Hoder{
        TextView ioul_username;
        TextView ioul_money;
        TextView ioul_time;
    }
}
