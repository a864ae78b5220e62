/*
 * Collects a six-digit payment password from an on-screen keypad, shows each digit in one of six
 * boxes, and sends the password to the server for checking once the sixth digit arrives. The
 * keypad listeners append to the shared buffer pwd and write into the slot array text. The sixth
 * digit triggers rechange, which posts the encoded request along with the class's handler. The
 * handler either returns the password to the calling activity through setResult and closes, or
 * shows a toast. onCreate must run initUI, then initData, then setListener, because text is filled
 * from the looked-up views and the listeners use both pwd and text.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//支付界面
public class InPutZFpwdActivity extends MyBaseActivity {
    MyAPPlication myapplication;
    String payusername;
    String appid, money, moneypai;
    /**
     * Digits typed so far, never more than six; its length is also the index of the next empty
     * slot in text.
     */
    StringBuffer pwd;
    /**
     * Six display slots in left-to-right order; slot i shows digit i+1, so the newest digit always
     * sits at pwd.length() - 1.
     */
    TextView[] text;
    private TextView torvano_aipp_text1;
    private TextView torvano_aipp_text2;
    private TextView torvano_aipp_text3;
    private TextView torvano_aipp_text4;
    private TextView torvano_aipp_text5;
    private TextView torvano_aipp_text6;
    private RelativeLayout torvano_inputpaypwd_close;
    private TextView torvano_aipp_keybord_1;
    private TextView torvano_aipp_keybord_2;
    private TextView torvano_aipp_keybord_3;
    private TextView torvano_aipp_keybord_4;
    private TextView torvano_aipp_keybord_6;
    private TextView torvano_aipp_keybord_7;
    private TextView torvano_aipp_keybord_8;
    private TextView torvano_aipp_keybord_9;
    private TextView torvano_aipp_keybord_0;
    private RelativeLayout torvano_aipp_keybord_back;
    private TextView torvano_aipp_keybord_5;
    /**
     * Acts only on what codes 8, 10 and 1; any other code, such as the 4 that rechange passes,
     * falls through the switch and is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    Intent intent = new Intent();//创建Intent对象
                    // Sends the full six-digit buffer back to the caller, which reads it under the
                    // key "pwd" with result code 1.
                    intent.putExtra("pwd", pwd.toString());//将输入的密码回传回去
                    //通过intent对象返回结果，必须要调用一个setResult方法，
                    setResult(1, intent);
                    finish();
                    break;
                case 10:
                    ToastUtil.showText(InPutZFpwdActivity.this, "网络不稳定请求超时!");
                    break;
                case 1:
                    // The code "paypasswderror" gets a fixed wrong-password message; any other
                    // text in obj is shown as it stands. After either toast pwd still holds six
                    // digits, so the keypad accepts nothing new until the user deletes.
                    if ("paypasswderror".equals(msg.obj)) {
                        ToastUtil.showText(InPutZFpwdActivity.this, "密码错误");
                    } else {
                        ToastUtil.showText(InPutZFpwdActivity.this, (String) msg.obj);
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        myapplication = (MyAPPlication) getApplicationContext();
        this.payusername = this.getIntent().getStringExtra("payusername");
        appid = this.getIntent().getStringExtra("appid");
        money = this.getIntent().getStringExtra("money");
        moneypai = this.getIntent().getStringExtra("moneypai");

        // Order matters: initData copies the views found by initUI into text, and the listeners
        // set up last read both pwd and text.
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
        // A fresh empty buffer each time initData runs, so the buffer and the slots start in step
        // at length zero.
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
     * Builds a JSON body with the user name and memkey from MyAPPlication plus the typed digits as
     * oldpaypasswd. It encodes the whole string with Encrypt.encode and posts it to
     * wallet/validatepaypasswd, expecting a WeiXString reply delivered through handler.
     */
    public void rechange() {
        try {
            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.getUsername());
            object.put("memkey", MyAPPlication.getKey());
            object.put("oldpaypasswd", pwd.toString());
            String encodedData = Encrypt.encode(object.toString());

            OkHttpUtils.Post(this, encodedData, WeiXString.class,
                    "wallet/validatepaypasswd", handler, 4);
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
                // Closing discards the typed digits without setting a result.
                finish();
            }
        });
        torvano_aipp_keybord_back.setOnClickListener(new View.OnClickListener() {//删除按钮
            @Override
            public void onClick(View v) {
                // On an empty buffer the press does nothing.
                if (pwd.length() > 0) {
                    // The slot must be cleared before the delete. With "123" this blanks text[2]
                    // and then leaves "12"; deleting first would blank text[1] and leave the third
                    // digit on screen.
                    text[pwd.length() - 1].setText("");
                    pwd.deleteCharAt(pwd.length() - 1);
                }
            }
        });
        // All ten digit keys follow one pattern; only the appended digit differs.
        torvano_aipp_keybord_1.setOnClickListener(new View.OnClickListener() {//1
            @Override
            public void onClick(View v) {
                // Presses beyond six digits are dropped. Example: with "12345", a press of 1 gives
                // "123451" and writes "1" into text[5]. Because the length is now six, it calls
                // rechange once.
                if (pwd.length() < 6) {
                    // StringBuffer.append(int) adds the decimal text of the value, a single
                    // character here, so the length grows by exactly one.
                    pwd.append(1);
                    text[pwd.length() - 1].setText("1");
                    if (pwd.length() == 6) {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_2.setOnClickListener(new View.OnClickListener() {//2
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
        torvano_aipp_keybord_3.setOnClickListener(new View.OnClickListener() {//3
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
        torvano_aipp_keybord_4.setOnClickListener(new View.OnClickListener() {//4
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
        torvano_aipp_keybord_5.setOnClickListener(new View.OnClickListener() {//5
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
        torvano_aipp_keybord_6.setOnClickListener(new View.OnClickListener() {//6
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
        torvano_aipp_keybord_7.setOnClickListener(new View.OnClickListener() {//7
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
        torvano_aipp_keybord_8.setOnClickListener(new View.OnClickListener() {//8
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
        torvano_aipp_keybord_9.setOnClickListener(new View.OnClickListener() {//9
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
        torvano_aipp_keybord_0.setOnClickListener(new View.OnClickListener() {//0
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
