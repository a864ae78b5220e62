/*
 * Binds recharge order rows for a list view: getView inflates item_main_rechange_order_list for
 * each row that has no recycled view, caches its views in a Hoder stored as the view tag, then
 * fills the recipient, an agent-game label, the amount, the status text, the update time and the
 * icon from the row's Mibrechargelist. The status code picks the color of the status text, and the
 * update time arrives as epoch seconds. setOnMyClickListener stores a MyClickListener in
 * mListener.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Mibrechargelist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainRechangerOrderListAdapter extends MyBaseAdapter<Mibrechargelist>{

    LayoutInflater inflater;
    Context context;
    /**
     * The list given to super is kept here too, and getView reads every row through this
     * reference.
     */
    List<Mibrechargelist> list;
    public MainRechangerOrderListAdapter(List<Mibrechargelist> list, Context context) {
        super(list, context);
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.list= list;
    }
    private MyClickListener mListener;
    /**
     * Callback that takes the adapter, the view and the row position.
     */
    public interface MyClickListener {
        void down(BaseAdapter adapter, View view, int position);
    }

    //设置监听回调
    public void setOnMyClickListener(MyClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hoder hoder;
        if (convertView==null){
            hoder=new Hoder();
            // Inflated with a null parent, so the root's layout_ attributes are not applied
            // against the list.
            convertView=inflater.inflate(R.layout.item_main_rechange_order_list,null);
            hoder.torvano_imrol_money=convertView.findViewById(R.id.torvano_imrol_money);
            hoder.torvano_imrol_static=convertView.findViewById(R.id.torvano_imrol_static);
            hoder.torvano_imrol_nameandagent=convertView.findViewById(R.id.torvano_imrol_nameandagent);
            hoder.torvano_imrol_time=convertView.findViewById(R.id.torvano_imrol_time);
            hoder.torvano_imrol_username=convertView.findViewById(R.id.torvano_imrol_username);
            hoder.torvano_imrol_img=convertView.findViewById(R.id.torvano_imrol_img);
            // Stored as the tag so that the recycled branch below can reuse these lookups instead
            // of calling findViewById again.
            convertView.setTag(hoder);
        }else{
            hoder= (Hoder) convertView.getTag();
        }

        hoder.torvano_imrol_username.setText(this.list.get(position).getTo_username());
        // Joins agent and game with a hyphen, e.g. agent "A" and game "B" give "A-B".
        hoder.torvano_imrol_nameandagent.setText(this.list.get(position).getAgentname()+"-"+this.list.get(position).getGamename());
        hoder.torvano_imrol_money.setText("￥"+this.list.get(position).getMib_amount());
        hoder.torvano_imrol_static.setText(this.list.get(position).getStatusname());

        // Statuses "0", "3" and "4" share one color, while "1" and "2" each get their own; any
        // other value sets no color.
        if ("0".equals(this.list.get(position).getMib_status())){
            hoder.torvano_imrol_static.setTextColor(Color.parseColor("#AA0924"));
        }
        if ("3".equals(this.list.get(position).getMib_status())){
            hoder.torvano_imrol_static.setTextColor(Color.parseColor("#AA0924"));
        }
        if ("4".equals(this.list.get(position).getMib_status())){
            hoder.torvano_imrol_static.setTextColor(Color.parseColor("#AA0924"));
        }
        if ("1".equals(this.list.get(position).getMib_status())){
            hoder.torvano_imrol_static.setTextColor(Color.parseColor("#26AA15"));
        }
        if ("2".equals(this.list.get(position).getMib_status())){
            hoder.torvano_imrol_static.setTextColor(Color.parseColor("#21201D"));
        }

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // mib_updatetime is epoch seconds as text, and multiplying by 1000L gives milliseconds,
        // e.g. "90" becomes 90000. A null or non-numeric value makes parseLong throw.
        Date date = new Date(Long.parseLong(this.list.get(position).getMib_updatetime()) * 1000L);
        hoder.torvano_imrol_time.setText(sdr.format(date));

        // Glide loads the icon from getMicon asynchronously into this row's image view.
        Glide.with(context).load(this.list.get(position).getMicon()).into(hoder.torvano_imrol_img);

        return convertView;
    }
    class Hoder{
        TextView torvano_imrol_username,torvano_imrol_nameandagent,torvano_imrol_money,torvano_imrol_static,torvano_imrol_time;
        ImageView torvano_imrol_img;
    }
}
