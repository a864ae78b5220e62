/*
 * Lets the user search for a game to recharge and returns the chosen entry to the calling screen.
 * With an empty query it shows a history list loaded from the local database. Every text change
 * posts an encrypted search request, and replies arrive as handler messages that switch between
 * the result list, the history list and a no-data label. Tapping a result puts it in the result
 * intent with code 1 and closes the screen. initUI, initData and setListener must run in that
 * order, because each one uses what the previous one created.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MainRechangeadapter;
import com.torvano.gameapp.platform.adapter.MainRechangehisadapter;
import com.torvano.gameapp.platform.db.DBUtil;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.torvano.gameapp.platform.model.MainSearchList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechangeSearchActivity extends MyBaseActivity {
	private ListView torvano_main_search_listview,torvano_main_search_my_listview;
	private TextView actionbar_text;
	private EditText torvano_main_search_edit;
	private LinearLayout torvano_main_rechange_selectgame_bg_lin,torvano_mainrechange_edit_lin;
	MyAPPlication myapplication;
	private TextView torvano_mainrechange_selectgame_close,torvano_rechange_search_noshuju,torvano_main_rechange_my_order;
	private RelativeLayout torvano_main_search_clean;
	/**
	 * Latest search response; the handler replaces it together with the result adapter, so row
	 * positions index into its game list.
	 */
	MainSearchList mainsearchlist;
	MainRechangeadapter mainRechangeadapter;
	private MainRechangehisadapter historyAdapter=null;
	List<MainSearchGamelist> historyList = null;
	private int searchSeq = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_rechange);
		myapplication=(MyAPPlication)getApplicationContext();
		initUI();
		initData();
		setListener();
		// Set after the text watcher is attached, so the prefilled name triggers a search straight
		// away.
		torvano_main_search_edit.setText(com.torvano.gameapp.platform.control.MainRechangeDaiActivity.gamenname);
 	}

	@Override
	public void initUI() {
		torvano_main_search_edit = (EditText) findViewById(R.id.torvano_main_search_edit);
		actionbar_text=(TextView) findViewById(R.id.actionbar_text);

		torvano_main_rechange_selectgame_bg_lin=(LinearLayout) findViewById(R.id.torvano_main_rechange_selectgame_bg_lin);
		torvano_mainrechange_edit_lin=(LinearLayout) findViewById(R.id.torvano_mainrechange_edit_lin);
		torvano_mainrechange_selectgame_close=(TextView) findViewById(R.id.torvano_mainrechange_selectgame_close);
		torvano_rechange_search_noshuju=(TextView) findViewById(R.id.torvano_rechange_search_noshuju);
		torvano_main_search_clean=(RelativeLayout) findViewById(R.id.torvano_main_search_clean);
		torvano_main_search_listview=(ListView) findViewById(R.id.torvano_main_search_listview);
		torvano_main_search_my_listview=(ListView)findViewById(R.id.torvano_main_search_my_listview);
	}

	@Override
	public void initData() {
		// Reloads the history rows from MyAPPlication.db and builds a new adapter on each call;
		// the handler calls this again when the query is cleared.
		historyList = DBUtil.querygameList(MyAPPlication.db);
		historyAdapter = new MainRechangehisadapter(historyList,this);
		torvano_main_search_my_listview.setAdapter(historyAdapter);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
	}

	@Override
	public void setListener() {
		torvano_main_search_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//点击或按下,界面不动
						break;
					case MotionEvent.ACTION_MOVE:
						//手指不放滚动结束隐藏键盘
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
						break;
				}
				// Returning false leaves the event to the list, so scrolling and item clicks still
				// work; only a drag hides the keyboard.
				return false;
			}
		});
		torvano_mainrechange_edit_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is made focusable and focused before the keyboard is requested, so the
				// input method has a focused view to attach to.
				torvano_main_search_edit.setFocusable(true);
				torvano_main_search_edit.setFocusableInTouchMode(true);
				torvano_main_search_edit.requestFocus();
				torvano_main_search_edit.findFocus();

				InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
				inputManager.showSoftInput(torvano_main_search_edit, InputMethodManager.SHOW_FORCED);
			}
		});
		torvano_mainrechange_edit_lin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass of the window. Example: with a 1920 px root view and a
				// visible frame ending at 1800, the difference of 120 is at most 200, so the
				// keyboard is hidden; with the keyboard up and the frame ending at 1000, the
				// difference of 920 leaves it alone.
				Rect r = new Rect();

				torvano_mainrechange_edit_lin.getWindowVisibleDisplayFrame(r);
				//获取屏幕的高度
				int screenHeight = torvano_mainrechange_edit_lin.getRootView().getHeight();

				//计算软键盘的高度
				int heightDifference = screenHeight - r.bottom;

				//一般偏差大于200时视为键盘显示了出来
				if (heightDifference <= 200) {
					InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		});
		torvano_mainrechange_selectgame_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the background layout closes the screen in the same way as the close button.
		torvano_main_rechange_selectgame_bg_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		historyAdapter.setupListView(torvano_main_search_my_listview);
		historyAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
			@Override
			public void onClick(ISlide iSlide, View v, int position) {

			}

			@Override
			public void onItemClick(ISlide iSlide, View v, int position) {

			}
		});
		torvano_main_search_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text goes through the text watcher, so it also sends a search with
				// an empty name.
				torvano_main_search_edit.setText("");
			}
		});
		torvano_main_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				intent.putExtra("data", mainsearchlist.getGamelist().get(position));
				Log.e("agentname",String.valueOf(mainsearchlist.getGamelist().get(position).getAgentname()));
				// The caller receives result code 1, with the chosen game under the key data.
				setResult(1, intent);
				finish();
			}
		});
		torvano_main_search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change to the text sends a new request.
				Log.e("string",torvano_main_search_edit.getText().toString());
				try {
					// The body carries the stored username and memkey, fromtype 1 and the current
					// query, and is passed through Encrypt.encode before posting; the handler
					// receives the reply under what code 2.
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("username", MyAPPlication.getUsername());
					jsonObject.put("memkey", MyAPPlication.getKey());
					jsonObject.put("fromtype", 1);
					jsonObject.put("searchname", torvano_main_search_edit.getText().toString());
					String data= Encrypt.encode(jsonObject.toString());
					final int seq = ++searchSeq;
					Handler replyhandler = new Handler() {
						public void handleMessage(Message msg) {
							// Only the reply to the latest query reaches the screen.
							if (seq == searchSeq) {
								handler.handleMessage(msg);
							}
						}
					};
					OkHttpUtils.Post(RechangeSearchActivity.this,data, MainSearchList.class,"mibpay/gameRechargesearch", replyhandler, 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// On API 21 and up the status bar is painted white, and on 23 and up the light-status-bar
		// flag turns its icons dark so they stay visible. setSystemUiVisibility replaces any other
		// system UI flags on the decor view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			getWindow().setStatusBarColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Created on the main thread as an activity field, so handleMessage runs on the UI thread and
	 * may touch views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Code 1 carries a message string, which is shown as a toast.
					ToastUtil.showText(RechangeSearchActivity.this, (String)msg.obj);
					break;

				case 2:
					// Code 2 carries a MainSearchList: the results replace the history list and
					// the no-data label, with a new adapter built on its game list.
					torvano_main_search_listview.setVisibility(View.VISIBLE);
					torvano_main_search_my_listview.setVisibility(View.GONE);
					torvano_rechange_search_noshuju.setVisibility(View.GONE);
					mainsearchlist=(MainSearchList)msg.obj;
					mainRechangeadapter = new MainRechangeadapter(mainsearchlist.getGamelist(),RechangeSearchActivity.this);
					torvano_main_search_listview.setAdapter(mainRechangeadapter);
					break;
				case 8:

					// For code 8, an empty query returns to the history list and reloads it; with
					// text in the box the no-data label is shown instead.
					if (torvano_main_search_edit.getText().toString().length()==0) {
						torvano_main_search_listview.setVisibility(View.GONE);
						torvano_main_search_my_listview.setVisibility(View.VISIBLE);
						torvano_rechange_search_noshuju.setVisibility(View.GONE);
						initData();
					}
					else	{
						torvano_main_search_listview.setVisibility(View.GONE);
						torvano_main_search_my_listview.setVisibility(View.GONE);
						torvano_rechange_search_noshuju.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
		}
	};
	private void HideSoftInput(IBinder token) {
		// Does nothing for a null token; HIDE_NOT_ALWAYS leaves a keyboard that was opened with
		// SHOW_FORCED on screen.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
