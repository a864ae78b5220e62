/*
 * Shows one line of text, the time string given to the constructor, in group_open_text of the
 * inflated group_open_service layout; callers display getContentView's result, not this View.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class OpenGameTimeView extends View{
	
	Context context;

	protected LayoutInflater inflater;

	protected View content_view;
	
	String time;
	
	TextView group_open_text;
	
	public OpenGameTimeView(Context context, String time) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		content_view = inflater.inflate(R.layout.group_open_service, null);
		this.time=time;
		Log.e("time", time);
		initUI();
		initData();
		
		
	}

	/**
	 * Must run before initData, which writes into the TextView found here.
	 */
	public void initUI() {
		
		group_open_text = (TextView) getContentView().findViewById(
				R.id.group_open_text);
	
	}
	
	public void initData(){
		
         group_open_text.setText(time);
		
	}

	public View getContentView() {

		return content_view;
	}

}
