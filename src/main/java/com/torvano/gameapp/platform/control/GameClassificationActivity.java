/*
 * Shows a paged game list with a grid of category filters above it, once the storage read
 * permission is granted. initData asks for the first page, and the Handler takes each parsed
 * response by its message code. Code 2 builds the category grid and the first list, code 3 appends
 * a further page, code 4 replaces the list after a refresh or a category tap, and code 1 shows a
 * text message. The fields page and type carry the current page and category between onRefresh,
 * onLoadMore and the category click handler, and each request is built from them.
 */
package com.torvano.gameapp.platform.control;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameListAdapter;
import com.torvano.gameapp.platform.model.Classification;
import com.torvano.gameapp.platform.model.GameList;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameClassificationActivity extends MyBaseActivity implements XListView.IXListViewListener{

	
	private LinearLayout classification_list;
	LinearLayout layout1;
	/**
	 * Page number for the next request; onLoadMore increments it, and a code-3 response replaces
	 * it with the page the server reports.
	 */
	int page=1;
	private XListView classification_xlistview;
	Gameclassification gamecla,nextPage;
	GameListAdapter adapter;
	/**
	 * Id of the selected category; it stays empty until a category is tapped, which makes
	 * onRefresh request the unfiltered list.
	 */
	String type="";
	List<GameList> gamelist = new ArrayList<GameList>();
	/**
	 * Category views, indexed like the category list; each view's id equals its index, which the
	 * click handler uses to find the tapped category.
	 */
	TextView[] text;
	OSSAsyncTask task;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification);
		//去获取权限
		if (ContextCompat.checkSelfPermission
				(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
			//弹出对话框去获取权限
			ActivityCompat.requestPermissions(
					this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					1);
		}else {
			//具备权限，做相应的业务逻辑
			initUI();
			// initUI must find the views before initData attaches the listener and starts the
			// first request.
			initData();
			setListener();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Matches request code 1 from onCreate; if the user refuses, the views are never set up
		// and nothing is loaded.
		if (requestCode == 1){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//表示用户同意权限
				//具备权限，做相应的业务逻辑
				initUI();
				initData();
				setListener();
			}else {//用户拒绝了
				Toast.makeText(GameClassificationActivity.this,"拒绝了权限",Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
    public void initUI() {
		super.initUI();
		classification_list = (LinearLayout) findViewById(R.id.classification_list);
		classification_xlistview = (XListView) findViewById(R.id.classification_xlistview);


    }

	@Override
    public void initData() {
		super.initData();
		classification_xlistview.setXListViewListener(this);
		// Load-more starts enabled; the handler turns it off once a response brings no games.
		classification_xlistview.setPullLoadEnable(true);
		classification_xlistview.setFooterVis(View.VISIBLE);
		// The first page is requested without page or type parameters, and its reply arrives as
		// code 2, the only path that builds the category grid.
		OkHttpUtils.get(this,Gameclassification.class,"stat/gamelist",handler,2);

    }

	@Override
    public void setListener() {
		super.setListener();
    }

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					String m_msg=(String)msg.obj;
					Toast.makeText(GameClassificationActivity.this,m_msg,Toast.LENGTH_SHORT).show();
					break;
				case 2:
					gamecla=(Gameclassification)msg.obj;
					// The category grid is added from the code-2 response, so it appears once for
					// each initData call.
					createText(classification_list,gamecla.getTypearr());
					if (gamecla != null && gamecla.getGamelist().size() > 0) {
						gamelist = new ArrayList<GameList>();
						gamelist.addAll(gamecla.getGamelist());
						Log.e("gamecla2", "" + gamelist.size());
						// The adapter and its item button listener are created once; later code-2
						// responses only notify it.
						if (adapter == null) {
							adapter = new GameListAdapter(gamelist, GameClassificationActivity.this);
							classification_xlistview.setAdapter(adapter);
							adapter.setOnMyClickListener(new GameListAdapter.MyClickListener() {
								@Override
								public void down(BaseAdapter adapter, View view, int i) {
									TextView textView = (TextView) view;
									Log.e("pos",i+"========"+pos);
									// A second tap on the same row while a task exists pauses it:
									// the label becomes 继续 and pos resets to -1. Any other tap
									// marks row i as active.
									if (i == pos && task != null) {
										Log.e("pos",i+"---"+pos);
										textView.setText("继续");
										task.cancel();
										pos = -1;
									} else {

										textView.setText("11%");

										pos = i;
									}
								}
							});
						} else {
							adapter.notifyDataSetChanged();
						}
					}else {
						classification_xlistview.setPullLoadEnable(false);
						classification_xlistview.setFooterVis(View.GONE);
						Toast.makeText(GameClassificationActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();

					}


					// Both stop calls run on every outcome, so neither the pull header nor the
					// load footer keeps spinning.
					classification_xlistview.stopRefresh();
					classification_xlistview.stopLoadMore();
					break;
				case 3:
					nextPage = (Gameclassification)msg.obj;
					if (nextPage != null && nextPage.getGamelist().size() > 0){
						gamelist.addAll(nextPage.getGamelist());
						// Page follows the server's current page rather than the local increment.
						page = nextPage.getPage().getNow();
						Log.e("gamecla3",""+gamelist.size());
						if (adapter == null){
							adapter = new GameListAdapter(gamelist,GameClassificationActivity.this);
							classification_xlistview.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}
					}else {
						classification_xlistview.setPullLoadEnable(false);
						classification_xlistview.setFooterVis(View.GONE);
						Toast.makeText(GameClassificationActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
					}
					classification_xlistview.stopRefresh();
					classification_xlistview.stopLoadMore();
					break;
				case 4:
					gamecla = (Gameclassification) msg.obj;
					 if (gamecla != null && gamecla.getGamelist().size() > 0){
						 gamelist = new ArrayList<GameList>();
						 gamelist.addAll(gamecla.getGamelist());
						 Log.e("gamecla4",""+gamelist.size());
						 // A new adapter is bound to the newly created list, so the view shows
						 // this response from its first row.
						 adapter = new GameListAdapter(gamelist,GameClassificationActivity.this);
						 classification_xlistview.setAdapter(adapter);
					 }else {
						 // An empty result clears the shown list instead of leaving the previous
						 // category's games visible.
						 gamelist.clear();
						 if (adapter != null) {
							 adapter.notifyDataSetChanged();
						 }
						 classification_xlistview.setPullLoadEnable(false);
						 classification_xlistview.setFooterVis(View.GONE);
						 Toast.makeText(GameClassificationActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
					 }
					 classification_xlistview.stopRefresh();
					 classification_xlistview.stopLoadMore();
					break;
			}
		}
	};
	
	/**
	 * Lays the categories out three per row: the inner loop advances i itself for each cell it
	 * fills and pads the last row with blank views. With 5 categories, row one takes i=0..2, and
	 * row two takes i=3 and 4 plus one blank cell.
	 */
	public void createText(LinearLayout layout,final List<Classification> list) {
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		//总布局
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setPadding(10, 10, 10, 10);
		//每格具体内容
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80, 1.0f);
		param.setMargins(10, 10, 10, 10);
		final LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		param1.setMargins(10, 0, 10, 0);
		
		text = new TextView[list.size()];
		for (int i = 0; i < list.size(); i++) {
			layout1 = new LinearLayout(this);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			
			layout1.setLayoutParams(param);
			
			for (int j=0; j<3; j++) {
				// This stays true until the list runs out mid-row; the cells after that get blank
				// placeholders that keep the column widths equal.
				if (i<list.size() ) {
					text[i] = new TextView(this);
					// The id is the category index, which onClick compares to tell the tapped view
					// from the rest.
					text[i].setId(i);
					text[i].setGravity(Gravity.CENTER);
					text[i].setText(list.get(i).getName());
					
					text[i].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							TextView textView = (TextView)view;
							// Recolours every category: only the tapped one gets the accent
							// colour, its id becomes type, and page 1 is requested with code 4 so
							// the list is replaced.
							for (int j = 0; j < text.length; j++) {
								if (text[j].getId()!=textView.getId()) {
									text[j].setTextColor(getResources().getColor(R.color.text_color));//未选中字体颜色
								}else {
									textView.setTextColor(getResources().getColor(R.color.colorAccent));//选中字体颜色
									type = list.get(j).getId();
									page = 1;
									// Re-enabled because an earlier empty response may have turned
									// load-more off.
									classification_xlistview.setPullLoadEnable(true);
									classification_xlistview.setFooterVis(View.VISIBLE);
									String request = "stat/gamelist?page="+page+"&type="+type;
									OkHttpUtils.get(GameClassificationActivity.this,Gameclassification.class,request,handler,4);
								}
							}
						}
					});
					text[i].setTextSize(13);
					text[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.afwp_textview_bg));
					text[i].setTextColor(getResources().getColor(R.color.text_color));
					text[i].setLayoutParams(param1);
					
					layout1.addView(text[i]);
					
					// Moves to the next category within the same row, so one outer pass consumes
					// up to three categories.
					i++;
				}else {
					TextView text = new TextView(this);
					text.setLayoutParams(param);
					layout1.addView(text);
				}
			}
			// offsets the outer loop's increment, i already points at the next item
			i--;
			layout2.addView(layout1);
			
		}
		layout.addView(layout2);
	}

	@Override
	public void onRefresh() {
		Log.e("onRefresh",""+gamelist.size());
		// A refresh always restarts from page 1 and re-enables load-more, and its reply uses code
		// 4 so the list is replaced, not appended.
		page = 1;
		classification_xlistview.setPullLoadEnable(true);
		classification_xlistview.setFooterVis(View.VISIBLE);
		classification_xlistview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// With no category chosen, the same unfiltered URL as the first load is used.
		if ("".equals(type)){
			OkHttpUtils.get(this,Gameclassification.class,"stat/gamelist",handler,4);
		}else {
			String request = "stat/gamelist?page="+page+"&type="+type;
			OkHttpUtils.get(this,Gameclassification.class,request,handler,4);
		}
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request; while type is empty, the query carries an
		// empty type parameter.
		page++;
		String request = "stat/gamelist?page="+page+"&type="+type;
		OkHttpUtils.get(this,Gameclassification.class,request,handler,3);
	}

	/**
	 * Row index whose download button is active, or -1 when there is none; the adapter's down
	 * callback sets and clears it.
	 */
	int pos = -1;
}
