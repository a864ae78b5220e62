/*
 * Binds game-opening listings into reusable rows showing title, server name, optional voucher and
 * agent labels, price and game icon. A missing server name falls back to fixed text. The voucher
 * and agent labels are switched between visible and gone on every bind, so a recycled row never
 * keeps the visibility of the record it showed before. Icons load through Glide using the
 * adapter's context.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.KaijuGoods;

import java.util.List;

/**
 * 开局主界面--热销 最新开局适配器
 */
public class MykaijuIndexadapter extends MyBaseAdapter<KaijuGoods> {

    Context context;
    LayoutInflater inflater;
    List<KaijuGoods> list;
    public MykaijuIndexadapter(List<KaijuGoods> data, Context context) {
        super(data, context);
        this.context = context;
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hoder holder;
        //优化listview
        if (convertView == null) {
            holder = new Hoder();
            convertView = inflater.inflate(R.layout.item_mykaiju, null);
            holder.torvano_kaiju_list_text = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_text);
            holder.torvano_kaiju_list_agent = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_agent);
            holder.torvano_kaiju_list_money = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_money);
            holder.torvano_kaiju_list_setvice = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_setvice);
            holder.torvano_kaiju_list_dikou = (TextView) convertView.findViewById(R.id.torvano_kaiju_list_dikou);
            holder.torvano_kaiju_list_icon = (ImageView) convertView.findViewById(R.id.torvano_kaiju_list_icon);
            //setTag() 将holder保存在convertView中
            convertView.setTag(holder);
        } else {
            //getTag() 复用holder
            holder = (Hoder) convertView.getTag();
        }
        holder.torvano_kaiju_list_text.setText(list.get(position).getGoods_title());
        // Only null triggers the fallback text; an empty server name is shown as blank.
        if(list.get(position).getServicename() == null){
            holder.torvano_kaiju_list_setvice.setText("最新服务器");
        } else{
            holder.torvano_kaiju_list_setvice.setText(list.get(position).getServicename());
        }
        // Only an exact empty string hides the voucher; a null value takes the else branch and
        // leaves the label visible with empty text.
        if("".equals(list.get(position).getGoods_voucher())){
            holder.torvano_kaiju_list_dikou.setVisibility(View.GONE);
        }else{
            holder.torvano_kaiju_list_dikou.setVisibility(View.VISIBLE);
            holder.torvano_kaiju_list_dikou.setText(list.get(position).getGoods_voucher());
        }

        // Unlike the voucher check, this tests for null, so an empty agent name leaves the label
        // visible but blank.
        if(list.get(position).getGoods_agentname() == null){
            holder.torvano_kaiju_list_agent.setVisibility(View.GONE);
        }else{
            holder.torvano_kaiju_list_agent.setVisibility(View.VISIBLE);
            holder.torvano_kaiju_list_agent.setText(list.get(position).getGoods_agentname());
        }

        // The price is prefixed with the full-width currency sign and shown as received, with no
        // number formatting.
        holder.torvano_kaiju_list_money.setText("￥"+list.get(position).getGoods_price());
        // Glide.with(context) ties the image request to that context's lifecycle.
        Glide.with(context).load(list.get(position).getGame_icon()).into(holder.torvano_kaiju_list_icon);

        return convertView;
    }


    /**
     * Caches the six child views per inflated row; it is stored in convertView's tag and read back
     * when the view is recycled.
     */
    class Hoder {

     TextView torvano_kaiju_list_text;//游戏名字
     TextView torvano_kaiju_list_agent;//代理
     TextView torvano_kaiju_list_money;//开局购买单价
     TextView torvano_kaiju_list_setvice;//服务器名字
     TextView torvano_kaiju_list_dikou;//抵扣金额
     ImageView torvano_kaiju_list_icon;//游戏图标

    }
}
