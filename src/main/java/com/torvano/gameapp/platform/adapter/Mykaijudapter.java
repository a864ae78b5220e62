/*
 * Fills each list row with one KaiJuOrder: goods title, service name, voucher, price, agent name,
 * a status line and an icon loaded through Glide. Rows are recycled through a holder kept in the
 * view tag, so child views are looked up once per inflated row. The status line is picked from the
 * order_status string. For pending and completed orders it includes a time taken from epoch
 * seconds and formatted as "yyyy-MM-dd HH:mm".
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.KaiJuOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Mykaijudapter extends MyBaseAdapter<KaiJuOrder> {
    LayoutInflater inflater;
    Context context;
    /**
     * getView reads every row through this field, which is the same list object passed to the
     * superclass constructor, so any position it is asked for must be within this list's size.
     */
    List<KaiJuOrder> list;

    public Mykaijudapter(List<KaiJuOrder> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hoder hoder;
        if (view == null) {
            hoder = new Hoder();
            view = inflater.inflate(R.layout.item_mykaijuorder, null);
            hoder.torvano_mykaiju_order_text = (TextView) view.findViewById(R.id.torvano_mykaiju_order_text);
            hoder.torvano_mykaiju_list_agent = (TextView) view.findViewById(R.id.torvano_mykaiju_list_agent);
            hoder.torvano_mykaiju_list_money = (TextView) view.findViewById(R.id.torvano_mykaiju_list_money);
            hoder.torvano_mykaiju_list_service = (TextView) view.findViewById(R.id.torvano_mykaiju_list_service);
            hoder.torvano_mykaiju_list_dikou = (TextView) view.findViewById(R.id.torvano_mykaiju_list_dikou);
            hoder.torvano_mykaiju_list_vis = (TextView) view.findViewById(R.id.torvano_mykaiju_list_vis);
            hoder.torvano_mykaiju_list_title = (TextView) view.findViewById(R.id.torvano_mykaiju_list_title);
            hoder.torvano_mykaiju_order_icon = (ImageView) view.findViewById(R.id.torvano_mykaiju_order_icon);
            // Keeping the holder in the tag lets a recycled view skip all eight findViewById calls
            // on later binds.
            view.setTag(hoder);
        } else {
            hoder = (Hoder) view.getTag();
        }
        hoder.torvano_mykaiju_order_text.setText(list.get(i).getGoods_title());
        hoder.torvano_mykaiju_list_service.setText(list.get(i).getOrder_servicename());
        hoder.torvano_mykaiju_list_dikou.setText(list.get(i).getGoods_voucher());
        hoder.torvano_mykaiju_list_money.setText("\uFFE5" + list.get(i).getGoods_price());
        // Created on every call, and it formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // must_paytime is read as epoch seconds and scaled to milliseconds for Date, so "90"
        // becomes 90000 ms. It is parsed for every row before the status is checked, so it must be
        // a numeric string even for orders that never show it, or Long.parseLong throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(list.get(i).getMust_paytime()) * 1000);


        hoder.torvano_mykaiju_list_agent.setText(list.get(i).getAgentname());

        //已取消 0，待支付1，定制中2，已发货3，交易成功4，定制失败5
        if ("0".equals(list.get(i).getOrder_status())) {
            hoder.torvano_mykaiju_list_title.setText("订单已取消");
        }
        // Only an order awaiting payment shows the vis view; every other status hides it, so a
        // recycled row does not keep it.
        if ("1".equals(list.get(i).getOrder_status())) {
            hoder.torvano_mykaiju_list_title.setText("待支付（交易将在" + sdf.format(date) + "后自动取消）");
            hoder.torvano_mykaiju_list_vis.setVisibility(View.VISIBLE);
        } else {
            hoder.torvano_mykaiju_list_vis.setVisibility(View.GONE);
        }
        if ("2".equals(list.get(i).getOrder_status())) {
            hoder.torvano_mykaiju_list_title.setText("定制中（预计在3个工作日内完成）");
            hoder.torvano_mykaiju_list_title.setTextColor(Color.parseColor("#ffa4a700"));
        }
        if ("3".equals(list.get(i).getOrder_status())) {
            hoder.torvano_mykaiju_list_title.setText("已发货");
        }
        if ("4".equals(list.get(i).getOrder_status())) {
            // finish_time is parsed only when the status is 4, so it has to be numeric only for
            // completed orders; like the pay time, it is seconds multiplied by 1000.
            Date date1 = new Date(Long.parseLong(list.get(i).getFinish_time()) * 1000);
            hoder.torvano_mykaiju_list_title.setText("交易成功（" +  sdf.format(date1) + "完成交易）");
            hoder.torvano_mykaiju_list_title.setTextColor(Color.parseColor("#ff21201d"));
        }
        if ("5".equals(list.get(i).getOrder_status())) {
            hoder.torvano_mykaiju_list_title.setText("定制失败（金额输入错误，已退回至米币）");
            hoder.torvano_mykaiju_list_title.setTextColor(Color.parseColor("#ffaa0924"));
        }
        // Glide ties the request to the context's lifecycle, and on a recycled ImageView it
        // replaces any load still pending for the row's previous order.
        Glide.with(context).load(list.get(i).getOrder_icon()).into(hoder.torvano_mykaiju_order_icon);
        return view;
    }

    /**
     * One holder exists per inflated row view, holding the child views found when that row was
     * first created.
     */
    class Hoder {
        TextView torvano_mykaiju_order_text;
        TextView torvano_mykaiju_list_agent;
        TextView torvano_mykaiju_list_money;
        TextView torvano_mykaiju_list_service;
        TextView torvano_mykaiju_list_dikou;
        TextView torvano_mykaiju_list_vis;
        ImageView torvano_mykaiju_order_icon;
        TextView torvano_mykaiju_list_title;
    }
}
