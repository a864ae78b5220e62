/*
 * Turns a list of red-packet records into reusable list rows that show the amount, the start time
 * and a validity range, and copies each record's selection flag into the row's checkbox.
 * setisselect flips that flag on the record held in the list. The row only shows the change the
 * next time getView binds that position. Start and end times are strings of epoch seconds, which
 * are multiplied by 1000 into milliseconds before formatting.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MyRedPaper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的界面 --  我的红包适配器
 */
public class MyPaperEXAdapter extends MyBaseAdapter<MyRedPaper> {

    Context context;
    LayoutInflater inflater;
    List<MyRedPaper> list;

    public MyPaperEXAdapter(List<MyRedPaper> data, Context context) {
        super(data, context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Keeps the caller's list reference, so setisselect changes the records in place instead
        // of working on a copy.
        this.list = data;
    }

    public void setisselect(int position){
        // Toggles rather than sets, so two calls restore the original state; a position outside
        // the list throws IndexOutOfBoundsException.
        list.get(position).setIsselect(!list.get(position).isselect());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hoder holder;
        //优化listview
        if (convertView == null) {
            holder = new Hoder();
            // Inflated with a null parent, so the root layout params in the row XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_my_paper, null);

            holder.torvano_my_redpaper_money = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_money);
            holder.torvano_my_redpaper_time = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_time);
            holder.torvano_my_redpaper_validity = (TextView) convertView.findViewById(R.id.torvano_my_redpaper_validity);

            holder.torvano_my_redpaper_select = (ImageView) convertView.findViewById(R.id.torvano_my_redpaper_select);
            holder.select_redpaper = (CheckBox) convertView.findViewById(R.id.select_redpaper);
            //setTag() 将holder保存在convertView中
            convertView.setTag(holder);
        } else {
            //getTag() 复用holder
            holder = (Hoder) convertView.getTag();
        }
        // Set on every bind, including recycled rows, so the checkbox is always shown whatever the
        // view held before.
        holder.select_redpaper.setVisibility(View.VISIBLE);
        SimpleDateFormat timef=new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // The string is seconds and Long.valueOf throws NumberFormatException for a null or
        // non-numeric value; for example "1600000000" becomes 1600000000000 ms.
        java.util.Date dt1=new Date(Long.valueOf(list.get(position).getStart_time()) *1000);
        SimpleDateFormat timef2=new SimpleDateFormat("yyyy-MM-dd");
        Date dt2 = new Date(Long.valueOf(list.get(position).getEnd_time()) * 1000);

        // Both ends of the range use the date-only pattern, while the time field below formats the
        // same start date down to the minute.
        holder.torvano_my_redpaper_validity.setText("有效期： "+timef2.format(dt1)+"至"+timef2.format(dt2));
        holder.torvano_my_redpaper_money.setText(""+list.get(position).getRedmoney());
        holder.torvano_my_redpaper_time.setText(timef.format(dt1));
        // Both branches are needed because a recycled row keeps the checked state of whatever
        // record it showed last.
        if(list.get(position).isselect()){
            holder.select_redpaper.setChecked(true);
        }else{
            holder.select_redpaper.setChecked(false);
        }

        return convertView;
    }

    /**
     * Caches the child views found once per inflated row; the instance travels with convertView
     * through setTag and getTag.
     */
    class Hoder {

     TextView torvano_my_redpaper_money;//红包金额
     TextView torvano_my_redpaper_time;//使用时间
     TextView torvano_my_redpaper_validity;//有效期
     CheckBox select_redpaper;
     ImageView torvano_my_redpaper_select;//选择
    }
}
