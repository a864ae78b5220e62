/*
 * Binds search results that are either a game or a single gift into item_search_gift rows, each
 * with a Glide-loaded icon, a name and a "共计N款礼包" count line. Items whose datetype is "games" show
 * the game name and gift_num; any other datetype, including null, shows the title and total.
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
import com.torvano.gameapp.platform.model.Giftdata;

import java.util.List;

public class GiftMoreAdapter extends MyBaseAdapter<Giftdata> {
    Context context; LayoutInflater inflater;
    List<Giftdata> list;
    public GiftMoreAdapter(List<Giftdata> list, Context context) {
        super(list, context);
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Hoder hoder=null ;
        // A new row is inflated once and its three views are cached in a holder stored as the tag,
        // which recycled views hand back.
        if(view==null){
            hoder=new Hoder();
            view=inflater.inflate(R.layout.item_search_gift,null);
            hoder.item_searchgift_name=(TextView)view.findViewById(R.id.item_searchgift_name);
            hoder.item_searchgift_num=(TextView)view.findViewById(R.id.item_searchgift_num);
            hoder.item_searchgift_icon=(ImageView) view.findViewById(R.id.item_searchgift_icon);
            view.setTag(hoder);
        }else{
            hoder= (Hoder) view.getTag();
        }
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.item_searchgift_icon);
        // A games item with gift_num "5" reads 共计5款礼包. Calling equals on the literal keeps a null
        // datetype from throwing.
        if("games".equals(list.get(position).getDatetype())){
            hoder.item_searchgift_name.setText(list.get(position).getGamename());
            hoder.item_searchgift_num.setText("共计"+list.get(position).getGift_num()+"款礼包");
        }else{
            hoder.item_searchgift_name.setText(list.get(position).getTitle());
            hoder.item_searchgift_num.setText("共计"+list.get(position).getTotal()+"款礼包");
        }

        return view;
    }
    class   Hoder{
        TextView item_searchgift_name;
        TextView item_searchgift_num;
        ImageView item_searchgift_icon;
    }
}
