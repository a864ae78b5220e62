/*
 * Collects a six-digit payment PIN from an on-screen number pad and checks it with the server
 * before handing it back to the calling activity. onCreate must run initUI, initData and
 * setListener in that order: initData copies the looked-up views into the slot array, and the key
 * listeners use that array and the shared pwd buffer. Each digit key adds to pwd and fills the
 * next slot, and when the sixth digit arrives, rechange posts the encoded PIN to the validation
 * endpoint. Replies reach the Handler, which either shows a toast or returns the PIN as an extra
 * with result code 1 and closes.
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

/**
 * 支付窗口
 *
 */
public class InPutKaiJupwdActivity extends MyBaseActivity{

    private RelativeLayout torvano_inputpaypwd_close,torvano_aipp_keybord_back;
    private TextView torvano_aipp_text6, torvano_aipp_text5, torvano_aipp_text4, torvano_aipp_text3, torvano_aipp_text2, torvano_aipp_text1;
    private TextView torvano_aipp_keybord_9, torvano_aipp_keybord_8, torvano_aipp_keybord_7, torvano_aipp_keybord_6, torvano_aipp_keybord_5, torvano_aipp_keybord_4, torvano_aipp_keybord_3, torvano_aipp_keybord_2, torvano_aipp_keybord_1, torvano_aipp_keybord_0;
    /**
     * The six display slots in entry order, text1 at index 0. The slot for the digit at position i
     * is always text[i], so pwd.length() - 1 indexes the slot of the newest digit.
     */
    TextView[] text;
    /**
     * The digits entered so far. The digit keys keep its length between 0 and 6, and only the back
     * key shortens it.
     */
    StringBuffer pwd;
    MyAPPlication myapplication;
    String money,appid,moneypai,payusername;

    /**
     * The order matters: initData reads fields that initUI sets, and the listeners from
     * setListener index into the array that initData builds.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }
    @Override
    public void initUI(){
        super.initUI();

        torvano_aipp_text6 = this.findViewById(R.id.torvano_aipp_text6);

        torvano_inputpaypwd_close = findViewById(R.id.torvano_inputpaypwd_close);
        torvano_aipp_text5 = findViewById(R.id.torvano_aipp_text5);
        torvano_aipp_text4 = findViewById(R.id.torvano_aipp_text4);
        torvano_aipp_text3 = findViewById(R.id.torvano_aipp_text3);
        torvano_aipp_text2 = findViewById(R.id.torvano_aipp_text2);
        torvano_aipp_text1 = findViewById(R.id.torvano_aipp_text1);
        torvano_aipp_keybord_1 = findViewById(R.id.torvano_aipp_keybord_1);
        torvano_aipp_keybord_2 = findViewById(R.id.torvano_aipp_keybord_2);
        torvano_aipp_keybord_3 = findViewById(R.id.torvano_aipp_keybord_3);
        torvano_aipp_keybord_4 = findViewById(R.id.torvano_aipp_keybord_4);
        torvano_aipp_keybord_5 = findViewById(R.id.torvano_aipp_keybord_5);
        torvano_aipp_keybord_6 = findViewById(R.id.torvano_aipp_keybord_6);
        torvano_aipp_keybord_7 = findViewById(R.id.torvano_aipp_keybord_7);
        torvano_aipp_keybord_8 = findViewById(R.id.torvano_aipp_keybord_8);
        torvano_aipp_keybord_9 = findViewById(R.id.torvano_aipp_keybord_9);
        torvano_aipp_keybord_0 = findViewById(R.id.torvano_aipp_keybord_0);
        torvano_aipp_keybord_back = findViewById(R.id.torvano_aipp_keybord_back);
    }

    @Override
    public void initData(){
        super.initData();
        // Rebuilt empty each time this runs, so every slot starts blank and the next digit goes
        // into text[0].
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
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and its toasts and finish calls run on the UI thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    //错误返回时执行
                    if ("paypasswderror".equals(msg.obj)){
                        ToastUtil.showText(InPutKaiJupwdActivity.this,"密码错误");
                    }else {
                        ToastUtil.showText(InPutKaiJupwdActivity.this, (String) msg.obj);
                    }
                    break;
                // 4 is the code that rechange passes to the request. This case returns the full
                // six-digit PIN under the "pwd" extra with result code 1, which the caller must
                // check for, and then closes.
                case 4:
                    Intent intent = new Intent();
                    intent.putExtra("pwd",pwd.toString());
                    setResult(1,intent);
                    finish();
                    break;
                // Handled exactly like case 4, returning the PIN with result code 1.
                case 8:
                    intent = new Intent();
                    intent.putExtra("pwd",pwd.toString());
                    setResult(1,intent);
                    finish();
                    break;
                // The timeout case only shows a toast and leaves pwd and the slots as they are.
                case 10:
                    //请求超时
                    ToastUtil.showText(InPutKaiJupwdActivity.this,"网络不稳定请求超时!");
                    break;
            }
        }
    };
    /**
     * Builds a JSON body from the account name, the key held by the application object and the
     * entered digits as oldpaypasswd, encodes it with Encrypt.encode and posts it to
     * wallet/validatepaypasswd. The reply is routed to handler with code 4. A JSONException is
     * only printed, so in that case no request is sent and the screen waits.
     */
    public void rechange(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username",myapplication.getUsername());
            jsonObject.put("memkey",myapplication.getKey());
            jsonObject.put("oldpaypasswd",pwd.toString());
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, encodedData, WeiXString.class, "wallet/validatepaypasswd", handler,4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(){
        super.setListener();
        // Closes without calling setResult, so the caller gets no "pwd" extra.
        torvano_inputpaypwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        torvano_aipp_keybord_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing on an empty buffer, so extra presses of the back key cannot index
                // text[-1].
                if (pwd.length()>0) {
                    // The slot is cleared before the digit is deleted, because the same
                    // length-minus-one index must point at the last digit. For example, with pwd
                    // at "123", text[2] is cleared and pwd becomes "12".
                    text[pwd.length()-1].setText("");
                    pwd.deleteCharAt(pwd.length()-1);
                }
            }
        });
        // Each digit key follows the same pattern and differs only in the digit it appends and
        // shows.
        torvano_aipp_keybord_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once six digits are in, further presses are ignored, which keeps pwd.length() -
                // 1 within the six slots.
                if (pwd.length() < 6) {
                    // append(int) adds the decimal text "1", so pwd holds digit characters only.
                    pwd.append(1);
                    text[pwd.length() - 1].setText("1");
                    // Only the press that completes the sixth digit triggers validation. For
                    // example, with pwd at "12345", pressing 1 makes it "123451", fills text[5]
                    // and calls rechange once. After the back key is used, a new sixth digit sends
                    // the request again.
                    if (pwd.length() == 6)
                    {
                    rechange();
                    }
                }
            }
        });
        // Same as key 1, with the digit 2.
        torvano_aipp_keybord_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(2);
                    text[pwd.length() - 1].setText("2");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(3);
                    text[pwd.length() - 1].setText("3");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(4);
                    text[pwd.length() - 1].setText("4");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(5);
                    text[pwd.length() - 1].setText("5");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(6);
                    text[pwd.length() - 1].setText("6");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(7);
                    text[pwd.length() - 1].setText("7");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(8);
                    text[pwd.length() - 1].setText("8");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        torvano_aipp_keybord_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(9);
                    text[pwd.length() - 1].setText("9");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
        // Same as key 1, with the digit 0. The 0 key is the last listener set up, so every key is
        // live only after setListener finishes.
        torvano_aipp_keybord_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwd.length() < 6) {
                    pwd.append(0);
                    text[pwd.length() - 1].setText("0");
                    if (pwd.length() == 6)
                    {
                        rechange();
                    }
                }
            }
        });
    }
}
