/*
 * Lets a logged-in user change the account password: submit checks the three fields, then sends
 * the username and key held by the application, plus the old and new password, encoded, to the
 * member/updatepw endpoint. The reply arrives through the handler. On success the handler saves
 * the returned key and username to the "preferences" store, calls the application's login, opens
 * MainActivity and closes this screen. onCreate must run initUI before setListener, because the
 * listeners use the views found there.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.UserForget;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StatusBarCompat;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePWDActivity extends MyBaseActivity {
    /**
     * Application object cast in onCreate; it supplies the username and key sent with the request
     * and is logged in again after a successful change.
     */
    MyAPPlication myapplication;
    private EditText change_oldpwd;
    private EditText change_new_pwd;
    private EditText change_new_pwd2;
    private TextView change_pwd_forget;
    private TextView change_pwd_submit;

    /**
     * Created without a Looper argument on the main thread, so its messages run on the UI thread,
     * where the toasts and the screen change below are allowed. Message what values: 1 carries a
     * String shown as a toast, 2 carries a UserForget parsed from the update reply, and 10 shows a
     * timeout notice; other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str;
            switch (msg.what) {
                case 1:
                    str = (String) msg.obj;
                    Toast.makeText(ChangePWDActivity.this, str, Toast.LENGTH_SHORT).show();
                    break;
                case 2://更改密码
                    ToastUtil.showText(ChangePWDActivity.this, "修改密码成功");
                    UserForget userForget = (UserForget) msg.obj;
                    SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
                    sharedPreferences.getInt("count", 0);
                    // The new key and username from the reply replace the stored ones. commit
                    // writes them synchronously, so they are saved before login and the switch to
                    // MainActivity.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("count", 1);
                    editor.putString("key", userForget.getMemkey());
                    editor.putString("username", userForget.getUsername());
                    editor.commit();
                    myapplication.login();
                    Intent mainintent = new Intent();
                    mainintent.setClass(ChangePWDActivity.this, MainActivity.class);
                    startActivity(mainintent);
                    // Finishing removes this screen, so going back from MainActivity does not
                    // return to the password form.
                    finish();
                    break;
                case 10:
                    Toast.makeText(ChangePWDActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Must be set before setListener, because the submit listener reads the username and key
        // from it.
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "修改密码", null);
        StatusBarCompat.compat(this, getResources().getColor(R.color.white));
        change_oldpwd = (EditText) findViewById(R.id.change_oldpwd);
        change_new_pwd = (EditText) findViewById(R.id.change_new_pwd);
        change_new_pwd2 = (EditText) findViewById(R.id.change_new_pwd2);
        change_pwd_forget = (TextView) findViewById(R.id.change_pwd_forget);
        change_pwd_submit = (TextView) findViewById(R.id.change_pwd_submit);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        //跳转到忘记密码
        change_pwd_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(ForgetpwdActivity.class);
            }
        });
        // Checks run in order and stop at the first failure: an empty old password, then either
        // new field empty, then the two new entries differing. For example, old "a", new "b" and
        // confirm "c" get the mismatch toast and send no request.
        change_pwd_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (change_oldpwd.getText().length() == 0) {
                    Toast.makeText(ChangePWDActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();

                } else {
                    if (change_new_pwd.getText().length() == 0 || change_new_pwd2.getText().length() == 0) {
                        Toast.makeText(ChangePWDActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();

                    } else {
                        if (!change_new_pwd.getText().toString().equals(change_new_pwd2.getText().toString())) {
                            Toast.makeText(ChangePWDActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject requestJson = new JSONObject();
                                requestJson.put("username", myapplication.getUsername());
                                requestJson.put("memkey", myapplication.getKey());
                                requestJson.put("oldpasswd", change_oldpwd.getText().toString());
                                requestJson.put("newpasswd", change_new_pwd.getText().toString());

                                // The whole JSON text is passed through Encrypt.encode and sent as
                                // the body. The 2 passed here is the code the handler's case 2
                                // branch turns into the success path, with the reply parsed as
                                // UserForget.
                                String encodedData = Encrypt.encode(requestJson.toString());
                                OkHttpUtils.Post(ChangePWDActivity.this, encodedData, UserForget.class, "member/updatepw", handler, 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });

    }


}
