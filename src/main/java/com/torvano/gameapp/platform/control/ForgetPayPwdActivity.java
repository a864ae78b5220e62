/*
 * Recovers the pay password by SMS for the stored phone, which is shown with its middle digits
 * masked. Tapping send starts a 60-second countdown and posts the phone with codetype 4 to
 * "auth/sendmobilecode". Submit posts the phone, codetype and typed code to
 * "auth/validatemobilecode". A Timer thread counts down the shared time field and sends messages
 * to handler, which updates the send button on the main thread. handler also shows server text
 * and, on success, opens ForgetPayPwdSetpwdActivity with the code. onDestroy stops the timer and
 * drops queued messages.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPayPwdActivity extends MyBaseActivity {

	MyAPPlication myAPPlication;
	private TextView afrp_bind_phone, afrp_bind_submit, afrp_bind_send;
	private EditText afrp_bind_ver;
	private Timer mTimer;
	/**
	 * Seconds left in the countdown; the timer thread decrements it and handler reads it on the
	 * main thread.
	 */
	int time = 60;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_rechange_pwd);
		myAPPlication= (MyAPPlication) getApplicationContext();
		initUI();
		initData();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// mTimer stays null until the first send tap, hence the check.
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Clears countdown messages already queued, so none reach the views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	public void initUI() {
		super.initUI();
		afrp_bind_phone = (TextView) findViewById(R.id.afrp_bind_phone);
		afrp_bind_submit = (TextView) findViewById(R.id.afrp_bind_submit);
		afrp_bind_send = (TextView) findViewById(R.id.afrp_bind_send);
		afrp_bind_ver = (EditText) findViewById(R.id.afrp_bind_ver);
	}

	/**
	 * Remains null when the phone is empty.
	 */
	String maskedPhone;

	/**
	 * 初始化数据
	 */
	public void initData() {
		super.initData();
		initActionBar(true,"找回支付密码",null);
		// Hides characters 3 to 6, e.g. "12345678901" becomes "123****8901". replace clamps the
		// end to the length, but a phone under 3 characters throws. An empty phone leaves
		// maskedPhone null and the label blank.
		if (!"".equals(myAPPlication.getPhone())) {
			StringBuilder b = new StringBuilder(myAPPlication.getPhone());
			b = b.replace(3, 7, "****");
			maskedPhone = b.toString();
		}
		// A null maskedPhone leaves the label blank.
		afrp_bind_phone.setText(maskedPhone);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				Toast.makeText(ForgetPayPwdActivity.this, message, Toast.LENGTH_SHORT).show();
				break;
			case 8:
				// Code 8 serves both requests: the send reply is recognised by obj equal to
				// "发送成功", and any other obj is treated as a passed validation.
				if ("发送成功".equals(msg.obj)) {
					Toast.makeText(ForgetPayPwdActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				} else {
					//执行下一布
					jump(ForgetPayPwdSetpwdActivity.class, afrp_bind_ver.getText().toString());
					finish();
				}
				break;
			case 3:
				afrp_bind_send.setText("发送验证码");
				afrp_bind_send.setEnabled(true);
				// Without this cancel, the timer would keep sending code 3 every second once time
				// reaches 0.
				mTimer.cancel();
				break;
			case 4:
				// time has already been decremented on the timer thread, so the first tick shows
				// "59S".
				afrp_bind_send.setText(time + "S");
				afrp_bind_send.setEnabled(false);
				break;
			case 10:
				Toast.makeText(ForgetPayPwdActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Trace: time starts at 60, and the first tick at delay 0 sends 4 with time 59.
				// After 60 ticks time is 0, so the 61st tick, about a minute in, sends 3 and the
				// button is enabled again.
				if (time > 0) {
					Message message = new Message();
					time--;
					message.what = 4;
					handler.sendMessage(message);
				} else {
					Message m = new Message();
					m.what = 3;
					handler.sendMessage(m);
				}

			}
		}, 0, 1000);
	}

	/**
	 * 设置监听
	 */
	public void setListener() {
		super.setListener();
		//发送验证码
		afrp_bind_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A cancelled Timer cannot schedule again, so each tap needs a new one.
				mTimer = new Timer();
				// Resets the countdown before the first tick reads it.
				time = 60;
				setTimerTask();
				try {
					JSONObject j = new JSONObject();
					j.put("mobile", myAPPlication.getPhone());
					j.put("codetype", 4);
					String encodedData = Encrypt.encode(j.toString());
					OkHttpUtils.Post(ForgetPayPwdActivity.this, encodedData, Resultno.class, "auth/sendmobilecode", handler, 2);
				} catch (JSONException e) {
					// If the JSON cannot be built, the countdown has already started but no code
					// is requested.
					e.printStackTrace();
				}
			}
		});
		//提交
		afrp_bind_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject j = new JSONObject();
					j.put("mobile", myAPPlication.getPhone());
					j.put("codetype", 4);
					// The code is sent as typed, with no local check for emptiness.
					j.put("mobilecode", afrp_bind_ver.getText().toString());
					String encodedData = Encrypt.encode(j.toString());
					OkHttpUtils.Post(ForgetPayPwdActivity.this, encodedData, Resultno.class, "auth/validatemobilecode", handler, 6);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
