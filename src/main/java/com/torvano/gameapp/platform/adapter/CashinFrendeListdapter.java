/*
 * Renders a ListView of invited users. Each row shows the username, the fathermoney amount and the
 * registration time as yyyy-MM-dd HH:mm. Inflated rows are reused through a holder kept in the
 * view's tag, and every field is rewritten on each bind.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Invitelist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CashinFrendeListdapter extends MyBaseAdapter<Invitelist> {


		
		Context context;
		List<Invitelist> list;
		LayoutInflater inflater;
		public CashinFrendeListdapter(List<Invitelist> list,Context context) {
			super(list,context);
			this.context =context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new view gets a fresh holder whose three text views are looked up once; a recycled
			// view gives back the holder from its tag.
			Hoder holder;
			View view = null;
			if (convertView == null) {
				holder = new Hoder();
				view = inflater.inflate(R.layout.item_cashinfrende, null);
		
				holder.torvano_ic_money = view
						.findViewById(R.id.torvano_ic_money);
				holder.torvano_ic_time = view
						.findViewById(R.id.torvano_ic_time);
				holder.torvano_ic_name = view
						.findViewById(R.id.torvano_ic_name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Hoder) view.getTag();
			}
			holder.torvano_ic_name.setText(list.get(position).getUsername());
			holder.torvano_ic_money.setText(list.get(position).getFathermoney());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// reg_time holds seconds since the epoch; multiplying by 1000 gives milliseconds, e.g.
			// "120" becomes 120000. A non-numeric value makes Long.parseLong throw.
			Date d1 = new Date(Long.parseLong(list.get(position).getReg_time())*1000);
			holder.torvano_ic_time.setText(sdf.format(d1));


			return view;
		}
		class Hoder{
			TextView torvano_ic_money,torvano_ic_time,torvano_ic_name;
		}


	}
