/*
 * Lists a game's opening servers, one row per GameDopen, showing the server name and its opening
 * time. Rows use the holder pattern: the two text views are looked up only when a row is first
 * inflated, and on later calls they are taken back from the view tag.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameDopen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameDetailsOpenAdapter extends MyBaseAdapter<GameDopen> {
    List<GameDopen> list;
    LayoutInflater inflater;
    Context context;
    public GameDetailsOpenAdapter(List<GameDopen> datas, Context context) {
        super(datas, context);
        this.inflater=LayoutInflater.from(context);
        this.list=datas;
        this.context=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a Holder.
        if(convertView==null){
            holder=new Holder();
            convertView=inflater.inflate(R.layout.item_gamedetails_open_list,null);
            holder.torvano_igol_time=(TextView) convertView.findViewById(R.id.torvano_igol_time);
            holder.torvano_igol_service=(TextView) convertView.findViewById(R.id.torvano_igol_service);
            convertView.setTag(holder);
        }else {
            holder=(Holder) convertView.getTag();
        }
        holder.torvano_igol_service.setText(list.get(position).getSername());
        Log.e("openservice",list.get(position).getSername());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timestamp = list.get(position).getSertime();
        // Sertime is read as whole seconds since the epoch and multiplied by 1000 to get
        // milliseconds, then formatted as year-month-day hour:minute in the device's default time
        // zone; a null or non-numeric value makes parseLong throw.
        Date date = new Date(Long.parseLong(timestamp) * 1000);
        holder.torvano_igol_time.setText(simpleDateFormat.format(date));
        return convertView;
    }
    class Holder {
        TextView torvano_igol_service,torvano_igol_time;
    }


}
