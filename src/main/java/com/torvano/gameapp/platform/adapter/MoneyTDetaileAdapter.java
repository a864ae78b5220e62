/*
 * Binds MoneyT entries the same way as the money detail list: create_time, in epoch seconds, is
 * formatted as month-day and hours-minutes, change_money is the amount and remark is the type.
 * Each bind writes change_money and logtype to the error log. A "delfreeze" entry replaces the
 * type with a fixed label and the amount with change_freeze.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MoneyT;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MoneyTDetaileAdapter extends MyBaseAdapter<MoneyT> {


    Context context;
    List<MoneyT> list;
    LayoutInflater inflater;

    public MoneyTDetaileAdapter(List<MoneyT> list, Context context) {
        super(list, context);
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.list= list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            holder=new Holder();
            // Uses the same row layout and view ids as the money detail list, also inflated with a
            // null parent.
            convertView=inflater.inflate(R.layout.item_money_detailed,null);
            holder.item_money_d_img=(ImageView)convertView.findViewById(R.id.item_money_d_img);
            holder.item_money_d_num=(TextView)convertView.findViewById(R.id.item_money_d_num);
            holder.item_money_d_time=(TextView)convertView.findViewById(R.id.item_money_d_time);
            holder.item_money_d_type=(TextView)convertView.findViewById(R.id.item_money_d_type);
            convertView.setTag(holder);

        }else {
            holder= (Holder) convertView.getTag();
        }

        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
        // Seconds times 1000 in long arithmetic give milliseconds; a null or non-numeric
        // create_time makes Long.valueOf throw.
        Date date = new Date(Long.valueOf(list.get(position).getCreate_time())*1000);
        // Both values use String.valueOf so null logs as "null".
        Log.e("change_cash",String.valueOf(list.get(position).getChange_money()));
        Log.e("change_type",String.valueOf(list.get(position).getLogtype()));
        holder.item_money_d_num.setText(list.get(position).getChange_money());
        holder.item_money_d_time.setText(sdr.format(date));
        holder.item_money_d_type.setText(list.get(position).getRemark());

        // logtype is null-checked before equals; for "delfreeze" both texts set above are
        // overwritten, so that row's amount comes from change_freeze.
        if (list.get(position).getLogtype()!=null&&list.get(position).getLogtype().equals("delfreeze")){
            holder.item_money_d_type.setText("扣除冻结余额");
            holder.item_money_d_num.setText(list.get(position).getChange_freeze());
        }

        return convertView;
    }

    class Holder{
        ImageView item_money_d_img;
        TextView item_money_d_time;
        TextView item_money_d_type;
        TextView item_money_d_num;
    }
}
