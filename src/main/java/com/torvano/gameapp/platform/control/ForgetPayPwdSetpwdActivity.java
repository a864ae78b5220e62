/*
 * Collects a new six-digit payment password on an on-screen digit keypad and submits it, together
 * with the code received in the "flag" intent extra, to the wallet/forgetpaypasswd endpoint. Each
 * digit key appends to the shared pwd buffer and marks the next of six slot views. The sixth digit
 * calls setpwd, which builds and encodes a JSON body and posts it with handler as the callback.
 * The handler turns the reply into a toast and closes the screen on success.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPayPwdSetpwdActivity extends MyBaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The order initUI, initData, setListener matters: initData fills the slot array from
		// views that initUI looks up, and the listeners use the pwd buffer that initData creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_rechange_pwd);
		myapplication= (MyAPPlication) getApplicationContext();
		// getStringExtra returns null when the extra is absent, which replaces the "" default;
		// whatever arrives is sent unchanged as mobilecode.
		mobilecode=getIntent().getStringExtra("flag");
		initUI();
		initData();
		setListener();
	}
	String mobilecode="";
	String mobilecodeshow="";
	@Override
	public void initUI() {
		super.initUI();
		torvano_setrechange_pwd_title = (TextView) findViewById(R.id.torvano_setrechange_pwd_title);

		miudo_keybody_1 = (TextView) findViewById(R.id.miudo_keybody_1);
		miudo_keybody_2 = (TextView) findViewById(R.id.miudo_keybody_2);
		miudo_keybody_3 = (TextView) findViewById(R.id.miudo_keybody_3);
		miudo_keybody_4 = (TextView) findViewById(R.id.miudo_keybody_4);
		miudo_keybody_5 = (TextView) findViewById(R.id.miudo_keybody_5);
		miudo_keybody_6 = (TextView) findViewById(R.id.miudo_keybody_6);
		miudo_keybody_7 = (TextView) findViewById(R.id.miudo_keybody_7);
		miudo_keybody_8 = (TextView) findViewById(R.id.miudo_keybody_8);
		miudo_keybody_9 = (TextView) findViewById(R.id.miudo_keybody_9);
		miudo_keybody_0 = (TextView) findViewById(R.id.miudo_keybody_0);
		torvano_asrp_text1 = (TextView) findViewById(R.id.torvano_asrp_text1);
		torvano_asrp_text2 = (TextView) findViewById(R.id.torvano_asrp_text2);
		torvano_asrp_text3 = (TextView) findViewById(R.id.torvano_asrp_text3);
		torvano_asrp_text4 = (TextView) findViewById(R.id.torvano_asrp_text4);
		torvano_asrp_text5 = (TextView) findViewById(R.id.torvano_asrp_text5);
		torvano_asrp_text6 = (TextView) findViewById(R.id.torvano_asrp_text6);
		miudo_keybody_back = (RelativeLayout) findViewById(R.id.miudo_keybody_back);
	}

	/**
	 * Holds the digits typed so far, from 0 to 6 characters; pwd.length()-1 is always the index of
	 * the last filled slot in text.
	 */
	StringBuffer pwd;
	/**
	 * Only the digit listeners call this, at the moment pwd reaches six characters; username and
	 * memkey come from the static values held by MyAPPlication.
	 */
	public void setpwd(){
		try {

		JSONObject requestJson = new JSONObject();
			requestJson.put("username", MyAPPlication.getUsername());
			requestJson.put("memkey",MyAPPlication.getKey());
			requestJson.put("paypasswd",pwd.toString());
			requestJson.put("mobilecode",mobilecode);
		String request = Encrypt.encode(requestJson.toString());
		Log.e("phonephonephone", "forgetpaypasswd request");
		// The reply arrives asynchronously on handler, so this method returns before the server
		// answers.
		OkHttpUtils.Post(this, request, PayString.class, "wallet/forgetpaypasswd", handler, 5);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}
	private TextView torvano_setrechange_pwd_title;
	RelativeLayout miudo_keybody_back;
	TextView miudo_keybody_1, miudo_keybody_2, miudo_keybody_3, miudo_keybody_4, miudo_keybody_5, miudo_keybody_6,
			miudo_keybody_7, miudo_keybody_8, miudo_keybody_9, miudo_keybody_0;
	TextView torvano_asrp_text1, torvano_asrp_text2, torvano_asrp_text3, torvano_asrp_text4, torvano_asrp_text5, torvano_asrp_text6;
	/**
	 * Maps slot positions 0 to 5 to their display views, in the same order as the digits in pwd.
	 */
	TextView[] text;
	@Override
	public void initData() {
		super.initData();
		pwd=new StringBuffer();
		initActionBar(true, "忘记支付密码", null);
		torvano_setrechange_pwd_title.setText("请输入新的支付密码");

		text = new TextView[6];
		text[0] = torvano_asrp_text1;
		text[1] = torvano_asrp_text2;
		text[2] = torvano_asrp_text3;
		text[3] = torvano_asrp_text4;
		text[4] = torvano_asrp_text5;
		text[5] = torvano_asrp_text6;
	}
	@Override
	public void setListener() {
		super.setListener();
		// Backspace clears the slot before deleting, because both steps use the old length; with
		// pwd "123" it clears text[2] and leaves "12". An empty buffer is left as is.
		miudo_keybody_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() > 0) {
					text[pwd.length() - 1].setText("");
					pwd.deleteCharAt(pwd.length() - 1);

				}
			}
		});
		// Every digit key follows the same pattern. The <6 guard stops writes past the sixth slot,
		// and the slot shows "1" instead of the digit so the typed value is hidden. With pwd
		// "12345", pressing 2 gives "123452", fills text[5] and submits. Further presses do
		// nothing until backspace makes room, and retyping the sixth digit submits again.
		miudo_keybody_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(2);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(3);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(4);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(5);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(6);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(1);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
					setpwd();
					}
				}
			}
		});
		miudo_keybody_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(7);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(8);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(9);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
		miudo_keybody_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length()<6) {
					pwd.append(0);
					text[pwd.length()-1].setText("1");
					if(pwd.length()==6){
						setpwd();
					}
				}
			}
		});
	}

	MyAPPlication myapplication;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread and can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 10:
					Toast.makeText(ForgetPayPwdSetpwdActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					String data = (String) msg.obj;
					Toast.makeText(ForgetPayPwdSetpwdActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
				// On success the screen closes, so no further entry is possible after the server
				// accepts the password.
				case 8://设置支付密码成功
					ToastUtil.showText(ForgetPayPwdSetpwdActivity.this, "找回支付密码成功");
					finish();
					break;
			}
		}
	};
}
