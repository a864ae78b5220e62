/*
 * Binds a phone number to the logged-in member. The send button posts the phone to
 * auth/sendmobilecode with codetype 3 (the bind code; 1 register, 2 forgot password, 4 pay
 * password, 5 cash, 6 SMS login) and starts a 60-second countdown. Submit posts phone, code and
 * the session to auth/validatemobilecode with the same codetype, which binds the phone on success.
 * Both go through OkHttpUtils.Postnorespone with an encoded JSON body, as ForgetPayPwdActivity
 * does for its code. On success the phone is stored in MyAPPlication (SafeActivity reads it) and
 * the screen closes; MyInfoActivity reloads the member on resume.
 */
package com.torvano.gameapp.platform.control;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends MyBaseActivity {

    /**
     * Code type of the bind-phone SMS, sent both when asking for the code and when checking it.
     */
    private static final int CODE_TYPE_BIND = 3;

    MyAPPlication myAPPlication;
    private EditText bind_phone_et;
    private EditText bind_phone_ver;
    private TextView bind_phone_send;
    private TextView bind_phone_submit;
    /**
     * The phone the last code was sent to; the bind request must use the same number.
     */
    private String codePhone;
    /**
     * true while the bind request is out, so an empty-data reply (what 8) is read as its answer.
     */
    private boolean binding;
    private int second = 60;

    private CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            bind_phone_send.setText((millisUntilFinished + 500) / 1000 + "秒后重发");
            bind_phone_send.setTextColor(getResources().getColor(R.color.text_color_gray));
            bind_phone_send.setEnabled(false);
        }

        public void onFinish() {
            bind_phone_send.setText("获取验证码");
            bind_phone_send.setTextColor(getResources().getColor(R.color.torvano_main_color));
            bind_phone_send.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        myAPPlication = (MyAPPlication) getApplicationContext();
        fromTitle = "绑定手机";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        bind_phone_et = (EditText) findViewById(R.id.bind_phone_et);
        bind_phone_ver = (EditText) findViewById(R.id.bind_phone_ver);
        bind_phone_send = (TextView) findViewById(R.id.bind_phone_send);
        bind_phone_submit = (TextView) findViewById(R.id.bind_phone_submit);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "绑定手机", null);
    }

    @Override
    public void setListener() {
        super.setListener();
        //发送验证码
        bind_phone_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = bind_phone_et.getText().toString().trim();
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.showText(BindPhoneActivity.this, getString(R.string.phone_error));
                    return;
                }
                try {
                    JSONObject j = new JSONObject();
                    j.put("mobile", phone);
                    j.put("codetype", CODE_TYPE_BIND);
                    codePhone = phone;
                    binding = false;
                    // The button stays disabled until the reply: a failure enables it again.
                    bind_phone_send.setEnabled(false);
                    OkHttpUtils.Postnorespone(BindPhoneActivity.this, Encrypt.encode(j.toString()), "auth/sendmobilecode", handler, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //绑定
        bind_phone_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                String phone = bind_phone_et.getText().toString().trim();
                String code = bind_phone_ver.getText().toString().trim();
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.showText(BindPhoneActivity.this, getString(R.string.phone_error));
                    return;
                }
                if (codePhone == null || !codePhone.equals(phone)) {
                    ToastUtil.showText(BindPhoneActivity.this, "请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText(BindPhoneActivity.this, "验证码不能为空");
                    return;
                }
                try {
                    JSONObject j = new JSONObject();
                    j.put("username", myAPPlication.getUsername());
                    j.put("memkey", myAPPlication.getKey());
                    j.put("mobile", phone);
                    j.put("codetype", CODE_TYPE_BIND);
                    j.put("mobilecode", code);
                    binding = true;
                    bind_phone_submit.setEnabled(false);
                    OkHttpUtils.Postnorespone(BindPhoneActivity.this, Encrypt.encode(j.toString()), "auth/validatemobilecode", handler, 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * what 2: code sent; 6: phone bound; 8: either of them with an empty payload; 1: the server's
     * error message; 10: timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(BindPhoneActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    if (binding) {
                        binding = false;
                        bind_phone_submit.setEnabled(true);
                    } else {
                        codePhone = null;
                        bind_phone_send.setEnabled(true);
                    }
                    break;
                case 8:
                    if (binding) {
                        bindSuccess((String) msg.obj);
                    } else {
                        codeSent((String) msg.obj);
                    }
                    break;
                case 2:
                    codeSent((String) msg.obj);
                    break;
                case 6:
                    bindSuccess((String) msg.obj);
                    break;
                case 10:
                    Toast.makeText(BindPhoneActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    if (binding) {
                        binding = false;
                        bind_phone_submit.setEnabled(true);
                    } else {
                        bind_phone_send.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void codeSent(String sendmsg) {
        Toast.makeText(BindPhoneActivity.this, TextUtils.isEmpty(sendmsg) ? "发送成功" : sendmsg, Toast.LENGTH_SHORT).show();
        countDownTimer.start();
    }

    private void bindSuccess(String sendmsg) {
        binding = false;
        Toast.makeText(BindPhoneActivity.this, TextUtils.isEmpty(sendmsg) ? "绑定成功" : sendmsg, Toast.LENGTH_SHORT).show();
        myAPPlication.setPhone(codePhone);
        SharedPreferences.Editor editor = getSharedPreferences("preferences", MODE_PRIVATE).edit();
        editor.putString("mobile", codePhone);
        editor.commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
