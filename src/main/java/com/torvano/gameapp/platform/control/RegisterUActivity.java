/*
 * Registers an account by username and password. The submit button puts username, password and
 * device into JSON, encodes it with Encrypt.encode and posts it to the same registration path the
 * phone screen uses, with this handler receiving the outcome. The handler toasts success and opens
 * LoginActivity on codes 2 and 8, shows the message text on code 1 and a timeout notice on 10.
 * Another button jumps to NewRegisterActivity. setListener dereferences the view fields, so they
 * must already be bound when it runs.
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

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUActivity extends MyBaseActivity {

    private TextView register1_submit;
    private TextView register1_login;
    private EditText register1_username;
    private EditText register1_pwd1;
    private EditText register1_pwd;
    private TextView register1_goto_phone;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Toast.makeText(RegisterUActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                    jump(LoginActivity.class);
                    break;
                case 8:

                    Toast.makeText(RegisterUActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                    jump(LoginActivity.class);
                    break;
                case 10:
                    Toast.makeText(RegisterUActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(RegisterUActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_u);
        initUI();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        register1_submit = (TextView) findViewById(R.id.register1_submit);
        register1_login = (TextView) findViewById(R.id.register1_login);
        register1_username = (EditText) findViewById(R.id.register1_username);
        register1_pwd1 = (EditText) findViewById(R.id.register1_pwd1);
        register1_pwd = (EditText) findViewById(R.id.register1_pwd);
        register1_goto_phone = (TextView) findViewById(R.id.register1_goto_phone);
    }

    @Override
    public void setListener() {
        super.setListener();
        register1_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!register1_pwd.getText().toString().equals(register1_pwd1.getText().toString())) {
                    Toast.makeText(RegisterUActivity.this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Apart from the password match, the fields are sent without any local check,
                    // so empty values go to the server as empty strings.
                    jsonObject.put("username", register1_username.getText().toString());
                    jsonObject.put("password", register1_pwd.getText().toString());
                    // Device 2 is the same value the phone registration screen sends.
                    jsonObject.put("device", 2);

                    String encodedData = Encrypt.encode(jsonObject.toString());
                    Log.e("phone", encodedData);
                    OkHttpUtils.Post(RegisterUActivity.this, encodedData, Resultno.class, "auth/regmoible", handler, 2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        register1_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        register1_goto_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(NewRegisterActivity.class);
            }
        });
    }

}
