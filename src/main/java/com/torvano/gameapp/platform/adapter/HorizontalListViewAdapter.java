/*
 * Binds NewGame items into item_index_games rows showing the name, the type name and a
 * Glide-loaded image. The list and context come from MyBaseAdapter, since this class declares
 * neither.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.NewGame;

import java.util.List;

public class HorizontalListViewAdapter extends MyBaseAdapter<NewGame> {

    LayoutInflater inflater;
    public HorizontalListViewAdapter(List<NewGame> list, Context context) {
        super(list, context);
        inflater=LayoutInflater.from(context);


    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder=null;
        // A new row is inflated once and its views are cached in a Holder stored as the tag, which
        // recycled views reuse.
        if(view==null){
             holder=new Holder();
            view=inflater.inflate(R.layout.item_index_games,null);
            holder.item_games_name=(TextView) view.findViewById(R.id.item_games_name);
            holder.item_games_lin=(LinearLayout)view.findViewById(R.id.item_games_lin);
            holder.item_games_type=(TextView)view.findViewById(R.id.item_games_type);
            holder.item_games_img=(ImageView)view.findViewById(R.id.item_games_img);
            view.setTag(holder);
        }else{
            holder= (Holder) view.getTag();
        }
        holder.item_games_name.setText(list.get(position).getName());
        holder.item_games_type.setText(list.get(position).getTypename());
        // Glide loads the image asynchronously and ties one request to each target view, so
        // binding a recycled row replaces the request left from its previous item.
        Glide.with(context).load(list.get(position).getImgurl()).into(holder.item_games_img);
        return view;
    }
    class    Holder{
        TextView item_games_name;
        LinearLayout item_games_lin;
        TextView item_games_type;
        ImageView item_games_img;
    }
}
