/*
 * Collects a six-digit payment password from an on-screen digit keypad. When the sixth digit is
 * entered, it submits a payment request that carries the password, the payer, the app id, the
 * money amount and an optional voucher, all read from the launching Intent. Each keypad listener
 * appends to the shared pwd buffer and mirrors the digit into the matching slot of the six-element
 * text array, and the back key undoes the last digit. rechange builds and encodes the request and
 * posts it through OkHttpUtils with this activity's handler, whose message codes decide whether to
 * close with result 1 or show a toast. onCreate must call initUI, then initData, then setListener,
 * because each one uses fields the previous one sets.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InputRechangePWDActivity extends MyBaseActivity {
	private TextView torvano_aipp_text1,torvano_aipp_text2,torvano_aipp_text3,torvano_aipp_text4,torvano_aipp_text5,torvano_aipp_text6,
			torvano_aipp_keybord_1,torvano_aipp_keybord_2,torvano_aipp_keybord_3,torvano_aipp_keybord_5,torvano_aipp_keybord_6,
			torvano_aipp_keybord_7,torvano_aipp_keybord_8,torvano_aipp_keybord_9,torvano_aipp_keybord_0,torvano_aipp_keybord_4;
	private RelativeLayout torvano_inputpaypwd_close, torvano_aipp_keybord_back;
	/**
	 * The six display slots in entry order: slot i shows digit i of pwd, so index pwd.length() - 1
	 * is always the newest digit.
	 */
	TextView[] text;
	/**
	 * Digits entered so far, kept between 0 and 6 characters by the keypad listeners; it stays
	 * null until initData runs.
	 */
	StringBuffer pwd = null;
	/**
	 * Filled from the Intent in onCreate; payusername, appid and money go into the request body in
	 * rechange.
	 */
	String payusername,appid,money,moneypai;
	MyAPPlication myapplication;
	/**
	 * Optional; it is sent only when it is neither null nor empty.
	 */
	private String voucher_id;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pay_pwd);
		// The cast requires the application class to be MyAPPlication, which supplies the username
		// and key for the request.
		myapplication= (MyAPPlication) getApplicationContext();
		payusername=getIntent().getStringExtra("payusername");
		appid=getIntent().getStringExtra("appid");
		money=getIntent().getStringExtra("money");
		moneypai=getIntent().getStringExtra("moneypai");
		voucher_id = getIntent().getStringExtra("voucher_id");
		// Order matters: initData fills text from views found in initUI, and setListener uses both
		// the views and pwd.
		initUI();
		initData();
		setListener();
	}

	@Override
	public void initUI() {
		super.initUI();
		torvano_aipp_text6 = (TextView) findViewById(R.id.torvano_aipp_text6);
		torvano_inputpaypwd_close = (RelativeLayout) findViewById(R.id.torvano_inputpaypwd_close);
		torvano_aipp_text5 = (TextView) findViewById(R.id.torvano_aipp_text5);
		torvano_aipp_text4 = (TextView) findViewById(R.id.torvano_aipp_text4);
		torvano_aipp_text3 = (TextView) findViewById(R.id.torvano_aipp_text3);
		torvano_aipp_text2 = (TextView) findViewById(R.id.torvano_aipp_text2);
		torvano_aipp_text1 = (TextView) findViewById(R.id.torvano_aipp_text1);
		torvano_aipp_keybord_1 = (TextView) findViewById(R.id.torvano_aipp_keybord_1);
		torvano_aipp_keybord_2 = (TextView) findViewById(R.id.torvano_aipp_keybord_2);
		torvano_aipp_keybord_3 = (TextView) findViewById(R.id.torvano_aipp_keybord_3);
		torvano_aipp_keybord_4 = (TextView) findViewById(R.id.torvano_aipp_keybord_4);
		torvano_aipp_keybord_5 = (TextView) findViewById(R.id.torvano_aipp_keybord_5);
		torvano_aipp_keybord_6 = (TextView) findViewById(R.id.torvano_aipp_keybord_6);
		torvano_aipp_keybord_7 = (TextView) findViewById(R.id.torvano_aipp_keybord_7);
		torvano_aipp_keybord_8 = (TextView) findViewById(R.id.torvano_aipp_keybord_8);
		torvano_aipp_keybord_9 = (TextView) findViewById(R.id.torvano_aipp_keybord_9);
		torvano_aipp_keybord_0 = (TextView) findViewById(R.id.torvano_aipp_keybord_0);
		torvano_aipp_keybord_back = (RelativeLayout) findViewById(R.id.torvano_aipp_keybord_back);
	}

	@Override
	public void initData() {
		super.initData();
		pwd = new StringBuffer();
		text = new TextView[6];
		text[0] = torvano_aipp_text1;
		text[1] = torvano_aipp_text2;
		text[2] = torvano_aipp_text3;
		text[3] = torvano_aipp_text4;
		text[4] = torvano_aipp_text5;
		text[5] = torvano_aipp_text6;
	}

	/**
	 * Dispatches on msg.what: 4 (the code rechange passes to OkHttpUtils.Post) and 8 both set
	 * result 1 and close the screen, 1 shows a toast, and 10 shows a fixed network-failure toast;
	 * any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 4:
					setResult(1);
					finish();
					break;
				case 8:
					setResult(1);
					finish();
					break;
				case 1:
					// The value "paypasswderror" is swapped for a fixed password-error message,
					// and calling equals on the literal also copes with a null obj.
					if ("paypasswderror".equals(msg.obj)) {
						ToastUtil.showText(InputRechangePWDActivity.this, "密码错误");
					} else
						ToastUtil.showText(InputRechangePWDActivity.this, (String) msg.obj);
					break;
				case 10:
					ToastUtil.showText(InputRechangePWDActivity.this, "网络连接失败");
					break;
			}
		}
	};

	/**
	 * 支付
	 */
	public void rechange() {
		// Builds the JSON body with the fixed paytype "moneypay" and fromtype "1", the stored
		// username and key, and the six entered digits as paypasswd.
		try {
			JSONObject params = new JSONObject();
			params.put("username", myapplication.getUsername());
			params.put("memkey", myapplication.getKey());
			params.put("paytype", "moneypay");
			params.put("fromtype", "1");
			params.put("payusername", payusername);
			params.put("paypasswd", pwd.toString());
			params.put("appid", appid);
			params.put("money", money);
			// TextUtils.isEmpty treats both null and "" as absent, so the voucher_id key is left
			// out entirely in either case.
			if (!TextUtils.isEmpty(voucher_id)){
				params.put("voucher_id",voucher_id);
			}

			// The whole JSON string is passed to Encrypt.encode and then posted to "pay/mibpay",
			// with PayString as the response type and 4 as the message code.
			String encodedData = Encrypt.encode(params.toString());
			OkHttpUtils.Post(InputRechangePWDActivity.this, encodedData, PayString.class, "pay/mibpay", handler, 4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void setListener() {
		super.setListener();

		torvano_inputpaypwd_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The slot is cleared before deleting because its index comes from the length before
		// removal: with "123", it clears text[2] and then removes the character at index 2.
		torvano_aipp_keybord_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing back with no digits entered does nothing.
				if (pwd.length() > 0) {
					text[pwd.length() - 1].setText("");
					pwd.deleteCharAt(pwd.length() - 1);
				}
			}
		});
		// Every digit key follows one pattern: accept only while under six digits, append, show
		// the digit in slot length - 1, and call rechange on reaching six. Example: after five
		// digits, pressing 1 fills text[5] and submits once, and further presses are ignored.
		torvano_aipp_keybord_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					// append(int) adds the decimal character for the digit, so pwd holds text such
					// as "123456".
					pwd.append(1);
					text[pwd.length() - 1].setText("1");
					// The check comes after the append, so rechange runs exactly on the step from
					// five digits to six.
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(2);
					text[pwd.length() - 1].setText("2");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(3);
					text[pwd.length() - 1].setText("3");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(4);
					text[pwd.length() - 1].setText("4");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(5);
					text[pwd.length() - 1].setText("5");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(6);
					text[pwd.length() - 1].setText("6");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(7);
					text[pwd.length() - 1].setText("7");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(8);
					text[pwd.length() - 1].setText("8");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		torvano_aipp_keybord_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(9);
					text[pwd.length() - 1].setText("9");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
		// Same pattern for the 0 key: the character appended and the text shown are both "0".
		torvano_aipp_keybord_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwd.length() < 6) {
					pwd.append(0);
					text[pwd.length() - 1].setText("0");
					if (pwd.length() == 6) {
						rechange();
					}
				}
			}
		});
	}

}
