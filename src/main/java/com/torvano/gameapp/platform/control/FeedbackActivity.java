/*
 * Shows a feedback form with a content field and a contact field. onCreate must run initUI before
 * setListener, since the click listener reads the views found there. On submit, empty content is
 * rejected; otherwise username, member key, content and contact go into a JSON object, are encoded
 * with Encrypt and posted to "member/memberadvise" through OkHttpUtils along with handler. handler
 * turns the message codes it gets into toasts and decides whether the screen closes.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MyRedPaperList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends MyBaseActivity {
	
	private EditText torvano_feedback_fankui, torvano_feedback_q;

	private TextView torvano_feedback_submit;

	MyAPPlication myapplication;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// The cast requires the app's Application class to be MyAPPlication, or it throws here.
		myapplication= (MyAPPlication) getApplicationContext();
		initUI();
		initData();
		setListener();
	}
	
	/**
	 * 初始化组件
	 */
	public void initUI() {
		super.initUI();
		torvano_feedback_fankui = (EditText) findViewById(R.id.torvano_feedback_fankui);
		torvano_feedback_q = (EditText) findViewById(R.id.torvano_feedback_q);
		torvano_feedback_submit = (TextView) findViewById(R.id.torvano_feedback_submit);
	}


	/**
	 * 初始化数据
	 */
	public void initData() {
		super.initData();
		initActionBar(true,"反馈与建议",null);
	}

	/**
	 * 设置监听
	 */
	public void setListener() {
		super.setListener();

		torvano_feedback_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a zero-length string is rejected; spaces alone pass, and the contact field
				// may be left empty.
				if (torvano_feedback_fankui.getText().toString().length() == 0) {
					ToastUtil.showText(FeedbackActivity.this, "反馈建议不能为空");
					return;
				}
				try {
					JSONObject j = new JSONObject();
					j.put("username", myapplication.getUsername());
					j.put("memkey", myapplication.getKey());
					j.put("content", torvano_feedback_fankui.getText().toString());
					j.put("contact", torvano_feedback_q.getText().toString());
					String encodedData = Encrypt.encode(j.toString());
					// The request is given handler so that its outcome can reach the UI thread as
					// a message.
					OkHttpUtils.Post(FeedbackActivity.this, encodedData, MyRedPaperList.class, "member/memberadvise", handler, 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Built as a field initializer, so it is bound to the main looper and may touch views. Code 1
	 * toasts the string in obj and stays; 2 closes silently; 8 toasts success and closes; 10
	 * toasts a network failure. Any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case 1:
					ToastUtil.showText(FeedbackActivity.this, (String) msg.obj);
					break;
				case 2:
					finish();
					break;
				case 8:
					ToastUtil.showText(FeedbackActivity.this, "反馈成功");
					finish();
					break;
				case 10:
					ToastUtil.showText(FeedbackActivity.this, "网络连接失败");
					break;

			}
		}
	};


}
