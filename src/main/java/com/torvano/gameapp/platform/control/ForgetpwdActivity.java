/*
 * Resets the login password by phone: the user enters a mobile number, asks for an SMS code, then
 * submits the number, code and new password. The send button checks the number, posts to
 * auth/sendmobilecode and starts a one-second Timer countdown. The timer runs on its own thread
 * and only posts messages, so the button is changed on the UI thread in handler. Server replies
 * and timer ticks share that one handler and are told apart by msg.what.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.model.UserForget;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpwdActivity extends MyBaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_activity);
		myapplication= (MyAPPlication) getApplicationContext();
		initUI();
		initData();
		setListener();
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initUI() {
		super.initUI();
		forget_phone = (EditText) findViewById(R.id.forget_phone);
		forget_pwd = (EditText) findViewById(R.id.forget_pwd);
		forget_ver = (EditText) findViewById(R.id.forget_ver);
		forget_send = (TextView) findViewById(R.id.forget_send);
		forget_submit = (TextView) findViewById(R.id.forget_submit);
	}
        String phone;
	@Override
	public void initData() {
		super.initData();
		initActionBar(true, "忘记密码",null);
	}

	@Override
	public void setListener() {
		super.setListener();
		forget_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(forget_phone.getText().toString().length()==0){
                    Toast.makeText(ForgetpwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(forget_phone.getText().toString().length() != 11) {
					Toast.makeText(ForgetpwdActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}else {
                    try {
                        JSONObject requestJson = new JSONObject();
                        phone=forget_phone.getText().toString();
                        requestJson.put("mobile", phone);
						requestJson.put("codetype", 2);
                        String request = Encrypt.encode(requestJson.toString());
                        Log.e("phone", request);
                        Log.e("111", requestJson.toString() + "-------");
                        OkHttpUtils.Post(ForgetpwdActivity.this, request, Resultno.class, "auth/sendmobilecode", handler, 5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A fresh Timer is created for each send. The button is disabled on the first
                    // tick, which comes at once, so repeated taps during the countdown are
                    // ignored.
                    mTimer = new Timer();
					// Resets the countdown to its full 60 seconds for each send.
					time=60;
                    setTimerTask();
                }
			}
		});


		forget_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit does no local checks: empty fields are sent as they are, and the server's
				// reply decides the outcome.
				try {

					JSONObject requestJson = new JSONObject();

					phone=forget_phone.getText().toString();
					requestJson.put("mobile", phone);
					requestJson.put("mobilecode",forget_ver.getText().toString());
					requestJson.put("newpw",forget_pwd.getText().toString());
					String request = Encrypt.encode(requestJson.toString());
					Log.e("phone", request);
					OkHttpUtils.Post(ForgetpwdActivity.this, request, UserForget.class, "auth/forgotpw", handler, 2);
				}catch (JSONException e){
                    e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The task runs at delay 0 with a 1000 ms period. Tick 1 takes time from 60 to 59, and tick 60
	 * takes it to 0, so the button shows "0S". Tick 61 sends what 3, which restores the button.
	 */
	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {
			public void run() {
				if (time > 0) {
					Message message = new Message();
					time--;
					message.what = 4;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 3;
					handler.sendMessage(message);
				}
			};
		}, 0, 1000);
	}
	int time=60;
	private Timer mTimer;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10:
					Toast.makeText(ForgetpwdActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					String data = (String) msg.obj;
					Toast.makeText(ForgetpwdActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					forget_send.setText("发送验证码");
					forget_send.setEnabled(true);
					// Cancelling stops the timer thread; otherwise it would keep posting what 3
					// every second.
					mTimer.cancel();
					break;
				case 4:
					// Shows the value of time when the message is handled on the UI thread, as the
					// label in seconds.
					forget_send.setText(time + "S");
					forget_send.setEnabled(false);
					break;
				case 8:
					String message = (String) msg.obj;
					Toast.makeText(ForgetpwdActivity.this, message, Toast.LENGTH_SHORT).show();
					if("密码修改成功".equals(msg)){

					}
					break;
			}
		}
	};
	MyAPPlication myapplication;
	private EditText forget_phone, forget_pwd, forget_ver;
	private TextView forget_send, forget_submit;
}
