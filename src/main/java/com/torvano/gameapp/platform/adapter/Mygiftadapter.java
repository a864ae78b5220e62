/*
 * Binds the user's gift-pack records into list rows showing title, code, a validity range built
 * from second-based timestamps, and the game icon loaded with Glide. The type passed to the
 * constructor decides on every bind whether the remark and copy controls appear. Delete taps go to
 * the registered onItemDeleteListener with the row position, and the actual removal is left to it.
 * Copy taps put that row's code on the clipboard and show a toast. setOnItemDeleteClickListener
 * must be called before any delete tap reaches a row.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MyGift;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的界面 --  我的礼包适配器
 */
public class Mygiftadapter extends MyBaseAdapter<MyGift> {

    Context context;
    LayoutInflater inflater;
    List<MyGift> list;
    /**
     * Only the value 1 shows the remark and copy controls; every other value hides them.
     */
    int type;//1时显示复制按钮
    /**
     * Callback for delete taps; it receives the position the row was bound at.
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    private onItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public Mygiftadapter(List<MyGift> data, Context context,int type) {
        super(data, context);
        this.context = context;
        this.list = data;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Hoder holder;
        //优化listview
        if (convertView == null) {
            holder = new Hoder();
            convertView = inflater.inflate(R.layout.view_mygift, null);
            holder.torvano_view_mygift_icon = (ImageView) convertView.findViewById(R.id.torvano_view_mygift_icon);
            holder.torvano_view_mygift_name = (TextView) convertView.findViewById(R.id.torvano_view_mygift_name);
            holder.torvano_view_mygift_time = (TextView) convertView.findViewById(R.id.torvano_view_mygift_time);
            holder.torvano_view_mygift_code = (TextView) convertView.findViewById(R.id.torvano_view_mygift_code);
            holder.torvano_view_mygift_remak = (TextView) convertView.findViewById(R.id.torvano_view_mygift_remak);
            holder.torvano_view_mygift_copy = (TextView) convertView.findViewById(R.id.torvano_view_mygift_copy);
            holder.torvano_view_mygift_delect = (RelativeLayout) convertView.findViewById(R.id.torvano_view_mygift_delect);
            //setTag() 将holder保存在convertView中
            convertView.setTag(holder);
        } else {
            //getTag() 复用holder
            holder = (Hoder) convertView.getTag();
        }
    holder.torvano_view_mygift_name.setText(list.get(position).getTitle());
        Log.e("type",list.get(position).getCode());
        holder.torvano_view_mygift_code.setText(list.get(position).getCode());
        SimpleDateFormat timef=new SimpleDateFormat("yyyy-MM-dd");


        // Both timestamps are seconds parsed with parseLong, which throws on null or non-numeric
        // text; "1600000000" becomes 1600000000000 ms.
        java.util.Date dt1=new Date(Long.parseLong(list.get(position).getStart_time()) * 1000);
        Date dt2 = new Date(Long.parseLong(list.get(position).getEnd_time()) * 1000);
        holder.torvano_view_mygift_time.setText(timef.format(dt1)+" 至 "+timef.format(dt2));
        Glide.with(context).load(list.get(position).getMicon()).into(holder.torvano_view_mygift_icon);
       if(type == 1){
           holder.torvano_view_mygift_remak.setVisibility(View.VISIBLE);
           holder.torvano_view_mygift_copy.setVisibility(View.VISIBLE);
       }else{
           // The remark is GONE and takes no space, while the copy button is INVISIBLE and keeps
           // its slot in the layout.
           holder.torvano_view_mygift_remak.setVisibility(View.GONE);
           holder.torvano_view_mygift_copy.setVisibility(View.INVISIBLE);
       }
        //删除礼包的点击事件
        holder.torvano_view_mygift_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position; the listener decides what deleting means and must
                // refresh the list itself.
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });
        holder.torvano_view_mygift_copy.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Uses the older android.text.ClipboardManager, which is why the deprecation
                // warning is suppressed.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is read from the list at tap time, so it copies whatever record sits at
                // that position when tapped.
                cmb.setText(list.get(position).getCode());
                ToastUtil.showText(context, "复制成功");
            }
        });

        return convertView;
    }

    class Hoder {

     ImageView torvano_view_mygift_icon;//游戏icon
     RelativeLayout torvano_view_mygift_delect;//删除礼包
     TextView torvano_view_mygift_name;//游戏名字
     TextView torvano_view_mygift_time;//使用时间
     TextView torvano_view_mygift_copy;
     TextView torvano_view_mygift_code;//礼包码
     TextView torvano_view_mygift_remak;
    }
}
