/*
 * Renders one gift entry: the constructor inflates view_mygift, binds title, code, validity period
 * and icon from the MyGift, then wires the copy and delect controls. type decides whether the
 * remark and copy controls show, and only 1 shows them. As with the sibling views, the View itself
 * draws nothing; the inflated layout from getContentView is what a parent displays.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.MyGiftActivity;
import com.torvano.gameapp.platform.model.MyGift;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的礼包view
 */
public class MyGiftView extends View {

	private TextView torvano_view_gift_name,
			 torvano_view_mygift_code, torvano_view_mygift_copy,
			torvano_view_mygift_remak,torvano_view_mygift_name;

	Context context;
	int type=0;

	private ImageView torvano_view_mygift_icon;

	private TextView torvano_view_mygift_time;

	private RelativeLayout torvano_view_mygift_delect;

	protected LayoutInflater inflater;

	protected View content_view;

	MyAPPlication myAPPlication;

	MyGift data;


	/**
	 * Leaves content_view and data unset, so getContentView returns null and nothing is bound.
	 */
	public MyGiftView(Context context) {
		super(context);
	}

	public MyGiftView(Context context, MyGift myGift,int type) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type=type;
		content_view = inflater.inflate(R.layout.view_mygift, null);
		this.data=myGift;
		myAPPlication = (MyAPPlication) context.getApplicationContext();
		// Order matters: initUI resolves the child views that initData and setListener then
		// dereference.
		initUI();
		initData();
		setListener();
	}

	// 设置点击事件
	private void setListener() {

		torvano_view_mygift_copy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the text-only clipboard API; the code is read from data when the click
				// happens, not when the view is built.
				ClipboardManager copy = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				copy.setText(data.getCode());
				ToastUtil.showText(context, "复制成功");

			}
		});
		torvano_view_mygift_delect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		Intent intent =new Intent(context,MyGiftActivity.class);
		intent.putExtra("data", data);

			}
		});
	}

	private void initUI() {

		torvano_view_mygift_icon = (ImageView) getContentView().findViewById(
				R.id.torvano_view_mygift_icon);
		torvano_view_mygift_name = (TextView) getContentView().findViewById(
				R.id.torvano_view_mygift_name);
		torvano_view_mygift_time = (TextView) getContentView().findViewById(
				R.id.torvano_view_mygift_time);
		torvano_view_mygift_code = (TextView) getContentView().findViewById(
				R.id.torvano_view_mygift_code);
		torvano_view_mygift_remak = (TextView) getContentView().findViewById(
				R.id.torvano_view_mygift_remak);
		torvano_view_mygift_copy = (TextView) getContentView().findViewById(
				R.id.torvano_view_mygift_copy);
		torvano_view_mygift_delect = (RelativeLayout) getContentView()
				.findViewById(R.id.torvano_view_mygift_delect);

	}

	private void initData() {
		torvano_view_mygift_name.setText(data.getTitle());
		torvano_view_mygift_code.setText(data.getCode());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Start and end times arrive as strings of epoch seconds and are scaled to the
		// milliseconds Date expects, e.g. "60" becomes 60000; a null or non-numeric string makes
		// Long.parseLong throw and the constructor fail.
		Date date=new Date(Long.parseLong(data.getStart_time())*1000);
		Date date2=new Date(Long.parseLong(data.getEnd_time())*1000);
		// Both ends use the same yyyy-MM-dd pattern in the device's default time zone.
		torvano_view_mygift_time.setText(sdf.format(date) +" 至 "+ sdf.format(date2));  
		Glide.with(context).load(data.getMicon()).into(torvano_view_mygift_icon);
		if (type == 1) {

			torvano_view_mygift_remak.setVisibility(View.VISIBLE);
			torvano_view_mygift_copy.setVisibility(View.VISIBLE);

		} else {

			torvano_view_mygift_remak.setVisibility(View.GONE);
			// GONE drops the remark from layout entirely, while INVISIBLE keeps the copy control's
			// space so the row's layout does not shift.
			torvano_view_mygift_copy.setVisibility(View.INVISIBLE);

		}
	}

	public View getContentView() {

		return content_view;
	}

}
