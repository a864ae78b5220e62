/*
 * Renders a ListView of money log entries. Each row shows the remark, the creation time as
 * yyyy-MM-dd HH:mm, and the change amount with its sign. Inflated rows are reused through a holder
 * kept in the view's tag, and every field is rewritten on each bind.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MoneyT;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CashInIndexAdapter extends MyBaseAdapter<MoneyT> {
	
	Context context;
	List<MoneyT> list;
	LayoutInflater inflater;
	public CashInIndexAdapter(List<MoneyT> list,Context context) {
		super(list,context);
		this.context =context;
		this.list = list;
		inflater =LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view =null;
		Hoder holder;
		if (convertView==null) {
			view =inflater.inflate(R.layout.item_cash_in_log, null);
			holder = new Hoder();
			holder.torvano_cash_in_item_time =view.findViewById(R.id.torvano_cash_in_item_time);
			holder.torvano_cash_in_item_user = view.findViewById(R.id.torvano_cash_in_item_user);
			holder.torvano_cash_in_item_money=view.findViewById(R.id.torvano_cash_in_item_money);
			// Captured once per inflated view, before any bind has changed the colour, so that
			// later binds have an untouched value to go back to.
			holder.defaultMoneyColors = holder.torvano_cash_in_item_money.getTextColors();

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Hoder) view.getTag();
		}
		
		holder.torvano_cash_in_item_user.setText(list.get(position).getRemark());
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// create_time is a string of seconds since the epoch; multiplying by 1000 gives the
		// milliseconds Date expects, e.g. "90" becomes 90000. A non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		Date d1 = new Date(Long.parseLong(list.get(position).getCreate_time())*1000);
		holder.torvano_cash_in_item_time.setText(sdf.format(d1));
		holder.torvano_cash_in_item_money.setTextColor(holder.defaultMoneyColors);
		// Entries with logtype cashaddsuccess show no amount. Otherwise a value above zero gets a
		// plus sign, e.g. "5.00" becomes "+5.00", while zero or negative values are shown as sent;
		// parseDouble throws on a non-numeric amount.
		if ("cashaddsuccess".equals(list.get(position).getLogtype())){
			holder.torvano_cash_in_item_money.setText("");
		}else if (Double.parseDouble(list.get(position).getChange_money())>0){
			holder.torvano_cash_in_item_money.setText("+"+list.get(position).getChange_money());
		}else {
			holder.torvano_cash_in_item_money.setText(list.get(position).getChange_money());
			// Red is set only on this branch; every row first restores the default colour.
			holder.torvano_cash_in_item_money.setTextColor(Color.parseColor("#C20000"));
		}

		return view;
	}
	/**
	 * Holds the row's three text views and the money view's original colours, stored in the row
	 * view's tag.
	 */
	class Hoder{
		TextView torvano_cash_in_item_money,torvano_cash_in_item_time,torvano_cash_in_item_user;
		ColorStateList defaultMoneyColors;
	}

}
