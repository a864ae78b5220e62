/*
 * Collects a withdrawal account and its holder's name, checks that neither is empty, and posts
 * them with the user's key and username as an encoded JSON body to wallet/cashaddress. The reply
 * comes back through handler, which shows errors or timeouts as toasts and, on success, returns
 * result code 1 and closes the page.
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
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddZFBActivity extends MyBaseActivity {
	private EditText torvano_aacit_username;
	private EditText torvano_aacit_name;
	MyAPPlication myapplication;
	private TextView aacit_submit;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cash_in_type);
		myapplication=(MyAPPlication) getApplicationContext();
		initUI();
		initData();
		setListener();
	}

	@Override
	public void initUI() {
		super.initUI();
		torvano_aacit_username = (EditText) findViewById(R.id.torvano_aacit_username);
		torvano_aacit_name = (EditText) findViewById(R.id.torvano_aacit_name);
		aacit_submit = (TextView) findViewById(R.id.aacit_submit);
	}

	@Override
	public void initData() {
		super.initData();
		initActionBar(true, "添加新的提现方式", null);
	}

	@Override
	public void setListener() {
		super.setListener();
		aacit_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked, so text made of spaces passes. The account is tested
				// first, so when both fields are empty only the account prompt appears.
				if (torvano_aacit_username.getText().toString().length() == 0) {
					ToastUtil.showText(AddZFBActivity.this, "请输入支付宝帐号");
				} else if (torvano_aacit_name.getText().toString().length() == 0) {
					ToastUtil.showText(AddZFBActivity.this, "请输入改帐号对应姓名");
				} else {
					try {
						JSONObject json = new JSONObject();
						json.put("memkey", MyAPPlication.getKey());
						json.put("username", MyAPPlication.getUsername());
						// cash_type is always 1 for every account added from this page.
						json.put("cash_type", 1);
						json.put("account", torvano_aacit_username.getText()
								.toString());
						json.put("true_name", torvano_aacit_name.getText()
								.toString());

						// The whole JSON string is run through Encrypt.encode, and that result is
						// the request body. A JSONException only prints a stack trace, so nothing
						// is sent and the user sees no message.
						String encodedData =Encrypt.encode(json.toString());

						OkHttpUtils.Post(AddZFBActivity.this, encodedData, Resultno.class, "wallet/cashaddress",
								handler, 4);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String strsub = (String) msg.obj;
					Toast.makeText(AddZFBActivity.this, strsub, Toast.LENGTH_SHORT)
							.show();
					break;
				case 8:
					Toast.makeText(AddZFBActivity.this, "添加成功", Toast.LENGTH_SHORT)
							.show();
					// The starting activity receives result code 1 in onActivityResult, if it
					// launched this page for a result.
					setResult(1);
					finish();
					break;
				case 10:
					Toast.makeText(AddZFBActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
			}
		}
	};
}
