/*
 * Registers an account by phone number. One button requests an SMS code and starts a 60-second
 * countdown; the other posts mobile, code, password, channel and device to the registration path.
 * Both requests build a JSON body, pass it through Encrypt.encode and send it with
 * OkHttpUtils.Post, together with the activity's handler and a code number, and the handler turns
 * that code into toasts and a jump to LoginActivity. The countdown runs on a Timer thread and
 * changes the UI only by sending messages to the handler, and both sides share the time field. Two
 * static gzip helpers also live here.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

//正常注册
public class RegisterActivity extends MyBaseActivity{
	private Timer mTimer;
	MyAPPlication myAPPlication;
	private EditText register_username;
	private  EditText register_pwd1;
	private EditText register_pwd;
	private TextView register_send;
	private LinearLayout register_phone_lin;
	private TextView register_submit;
	private LinearLayout register_username_lin;
	private EditText login_ver;
	private View register_username_view;
	private View register_phone_view;
	private TextView register_goto_phone;
	private EditText register1_pwd1;
	private EditText register1_pwd;
	private TextView register1_username;
	private TextView register_goto_usernamer;

	/**
	 * Runs on the main thread and maps message codes to UI effects. Code 1 toasts the message
	 * text, 2 toasts and then opens LoginActivity, 5 toasts only, 3 resets the send button and stops the
	 * timer, 4 shows the remaining seconds with the button disabled, and 10 shows a timeout
	 * notice.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					Toast.makeText(RegisterActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
					jump(LoginActivity.class);
					break;
				case 3:
					register_send.setText("发送验证码");
					register_send.setEnabled(true);
					// This cancel is what stops the ticking once time reaches 0. mTimer is
					// assigned before the task is scheduled, so it is set whenever this branch
					// runs.
					mTimer.cancel();
					break;
				case 4:
					register_send.setText(time+"S");
					register_send.setEnabled(false);

					break;
				case 8:
					// Compares the message object with one fixed text. That exact string only
					// shows a toast; any other value is treated as a finished registration and
					// opens the login screen.
					if ("发送成功".equals(msg.obj)) {
						Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
						jump(LoginActivity.class);
					}
					break;
				case 10:
					Toast.makeText(RegisterActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		myAPPlication= (MyAPPlication) getApplicationContext();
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
		register_username = (EditText) findViewById(R.id.register_username);
		login_ver=(EditText)findViewById(R.id.login_ver);
		register_pwd1 = (EditText) findViewById(R.id.register_pwd1);
		register_pwd = (EditText) findViewById(R.id.register_pwd);
		register_send = (TextView) findViewById(R.id.register_send);
		register_phone_lin = (LinearLayout)findViewById(R.id.register_phone_lin);
		register_submit = (TextView)findViewById(R.id.register_submit);
		register_username_lin = (LinearLayout) findViewById(R.id.register_username_lin);
		register1_pwd1 = (EditText) findViewById(R.id.register1_pwd1);
		register1_pwd = (EditText) findViewById(R.id.register1_pwd);
		register1_username = (EditText) findViewById(R.id.register1_username);

	}

	@Override
	public void initData() {
		super.initData();
		initActionBar(true, "注册", null);
	}

	@Override
	public void setListener() {
		super.setListener();

		register_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the length is checked: an empty field, or anything other than exactly 11
				// characters, is rejected before any request is made. For example, a 10-character
				// entry fails the second test.
				if (register_username.getText().toString().length() == 0) {
					Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if (register_username.getText().toString().length() !=11) {
					Toast.makeText(RegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject();
						phone = register_username.getText().toString();
						jsonObject.put("mobile", phone);
						jsonObject.put("codetype", 1);
						String encodedData = Encrypt.encode(jsonObject.toString());
						Log.e("phone",encodedData);
						Log.e("111", jsonObject.toString() + "-------");
						OkHttpUtils.Post(RegisterActivity.this, encodedData, Resultno.class, "auth/sendmobilecode", handler, 5);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// A fresh Timer is created on each accepted click, outside the try block. time
					// is reset to 60 before scheduling, so every countdown starts from the full
					// minute.
					mTimer =new Timer();
					time = 60;
					setTimerTask();

				}
			}
		});
		register_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// The checks run in order: phone present, both password fields filled, then
					// the two passwords equal. Only when all three pass is the request built, and
					// the verification code is sent exactly as typed.
					if (register_username.getText().length() == 0) {
						ToastUtil.showText(RegisterActivity.this, "手机号不能为空");
					} else if (register_pwd.getText().length() == 0 || register_pwd1.getText().length() == 0) {
						Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
					} else if (!register_pwd.getText().toString().equals(register_pwd1.getText().toString())) {
						Toast.makeText(RegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("mobile", register_username.getText().toString());
							jsonObject.put("mobilecode", login_ver.getText().toString());
							jsonObject.put("password", register_pwd.getText().toString());
							// The channel comes from the application object cast in onCreate.
							jsonObject.put("channel_id", myAPPlication.getChannel());
							jsonObject.put("device", 2);
							String encodedData = Encrypt.encode(jsonObject.toString());
							Log.e("phone",encodedData);
							OkHttpUtils.Post(RegisterActivity.this, encodedData, Resultno.class, "auth/regmoible", handler, 2);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
		});
	}
	//发送验证码倒计时
	private void setTimerTask() {

		// Schedules a tick with no initial delay and a 1000 ms period. While time is above 0, each
		// tick decrements it and posts code 4, so starting from 60 the button shows 59S, 58S and
		// so on down to 0S. The next tick, with time at 0, posts code 3, which cancels the timer.
		mTimer.schedule(new TimerTask() {
			@Override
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

			}
		}, 0, 1000);
	}

	String phone;
	//转成gzip
	public static void compress(InputStream in, OutputStream out) throws Exception {
		GZIPOutputStream gout = new GZIPOutputStream(out);
		byte[] buffer = new byte[1024];
		int count = -1;
		while ((count = in.read(buffer, 0, buffer.length)) != -1) {
			gout.write(buffer, 0, count);
		}
		gout.finish();
		gout.close();
	}

	/**
	 * Gzips a byte array in memory through the stream overload. Any exception is printed and null
	 * is returned, so callers must check the result for null.
	 */
	public static byte[] compress(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			compress(in, out);
			byte[] returnData = out.toByteArray();
			out.flush();
			out.close();
			in.close();
			return returnData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * time is shared between the timer thread, which decrements it, and the handler, which
	 * displays it.
	 */
	int time=60;
	int flag=0;
}
