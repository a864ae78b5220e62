/*
 * Builds a section-title row: the constructor inflates indextype_layout, puts the given text in
 * its title TextView and hides the "more" container. The View itself draws nothing; callers add
 * the layout returned by getContentView to their own parent.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

//标题view
public class MYTextView extends View {

	TextView torvano_index_typename;

	LinearLayout torvano_index_type_more;

	Context context;

	protected LayoutInflater inflater;

	protected View content_view;

	MyAPPlication myAPPlication;

	private long time = 0;


	String data;

	/**
	 * Bound to the Looper of the thread that builds the view; what 1 toasts msg.obj, which must be
	 * a String or the cast fails, while 8 and any other code do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showText(context, (String) msg.obj);
				break;
			case 8:
				break;
			}
		};
	};
	
	public MYTextView(Context context,String text) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		content_view = inflater.inflate(R.layout.indextype_layout,null);
		data=text;
		myAPPlication=(MyAPPlication) context.getApplicationContext();
		// initUI must come first, since initData writes into the TextView that initUI looks up.
		initUI();
		initData();
		setListener();
	}

	/**
	 * Inflates nothing, so getContentView returns null for views made this way.
	 */
	public MYTextView(Context context) {
		super(context);
	}
	

	private void setListener() {

	
	}


	private void initUI() {
		torvano_index_typename=(TextView) getContentView().findViewById(R.id.torvano_index_typename);
		torvano_index_type_more=(LinearLayout) getContentView().findViewById(R.id.torvano_index_type_more);
		torvano_index_type_more.setVisibility(View.GONE);
	}

	private void initData() {
		torvano_index_typename.setText(data);
	}

	public View getContentView() {

		return content_view;
	}

}
