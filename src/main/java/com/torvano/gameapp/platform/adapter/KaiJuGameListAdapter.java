/*
 * Lists SearchBean items as selectable rows. getView inflates or recycles a row, caches its name
 * text and select icon in a Hoder tag, then marks the row by the item's isIscheck flag. Checked
 * rows show the icon and red text; unchecked rows hide the icon and use the title color.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.SearchBean;

import java.util.List;

public class KaiJuGameListAdapter extends
		MyBaseAdapter<SearchBean> {
	

	LayoutInflater inflater;
	Context context;
	List<SearchBean> list;

	public KaiJuGameListAdapter(
			List<SearchBean> list, Context context) {
		super(list, context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hoder hoder = null;
		View view = null;
		// A null convertView means a fresh row must be inflated. Otherwise the cached Hoder is
		// taken from the recycled row's tag.
		if (convertView == null) {
			hoder = new Hoder();
			view = inflater.inflate(
					R.layout.item_kaijugame, null);
			hoder.torvano_kaijugame_name=view.findViewById(R.id.torvano_kaijugame_name);
			hoder.torvano_kaijugame_select=view.findViewById(R.id.torvano_kaijugame_select);
			view.setTag(hoder);
		} else {
			view = convertView;
			hoder = (Hoder) convertView.getTag();
		}
		hoder.torvano_kaijugame_name.setText(list.get(position).getShowname());
		// Both branches set the icon visibility and the text color, because a recycled row may
		// keep the previous item's selection look.
		if(list.get(position).isIscheck()){
            hoder.torvano_kaijugame_select.setVisibility(View.VISIBLE);
            hoder.torvano_kaijugame_name.setTextColor(context.getResources().getColor(R.color.torvano_red_text));
        }else{
            hoder.torvano_kaijugame_select.setVisibility(View.GONE);
            hoder.torvano_kaijugame_name.setTextColor(context.getResources().getColor(R.color.text_color_title));
        }
		return view;
	}
	
	/**
	 * Holds the row's child views so binding avoids repeated lookups.
	 */
	class Hoder{
		TextView torvano_kaijugame_name;
		ImageView torvano_kaijugame_select;
	}
	

	// 回调借口
	public interface MyClickListener {
		public void down(BaseAdapter adapter, View view, int position);
	}
}
