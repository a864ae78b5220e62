/*
 * Login screen with two modes. The password tab hosts PasswordLoginFragment, which signs in and
 * finishes this activity itself with result 1. The SMS tab takes a phone number and opens
 * InputSmsLoginActivity, which signs in with the code and posts LoginEvent; this screen then sets
 * result 1 and closes too, so the starters that wait for requestCode 1 / resultCode 1 reload.
 * Register opens NewRegisterActivity with no extras (register mode).
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.LoginEvent;
import com.torvano.gameapp.platform.fragment.PasswordLoginFragment;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 登录页面：密码登录 / 短信登录
 */
public class LoginActivity extends MyBaseActivity {

    private ImageView iv_login_close;
    private TextView tv_login_register;
    private LinearLayout layout_password_tab;
    private LinearLayout layout_sms_tab;
    private TextView tv_password_tab;
    private TextView tv_sms_tab;
    private View v_password_tab_line;
    private View v_sms_tab_line;
    /**
     * Holds PasswordLoginFragment; shown on the password tab only.
     */
    private FrameLayout login_frame;
    private LinearLayout layout_sms_login;
    private MaterialEditText et_sms_phone;
    private Button btn_sms_next;

    private PasswordLoginFragment passwordLoginFragment;
    private float alpha = 0.5f;
    /**
     * "from" extra: 2 when a gift screen started this screen for a result. Both values end the
     * same way, with result 1.
     */
    int from = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        from = getIntent().getIntExtra("from", 0);
        fromTitle = "登录";
        initUI();
        initData();
        setListener();
        // InputSmsLoginActivity finishes itself and posts LoginEvent; this screen closes on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        iv_login_close = (ImageView) findViewById(R.id.iv_login_close);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        layout_password_tab = (LinearLayout) findViewById(R.id.layout_password_tab);
        layout_sms_tab = (LinearLayout) findViewById(R.id.layout_sms_tab);
        tv_password_tab = (TextView) findViewById(R.id.tv_password_tab);
        tv_sms_tab = (TextView) findViewById(R.id.tv_sms_tab);
        v_password_tab_line = findViewById(R.id.v_password_tab_line);
        v_sms_tab_line = findViewById(R.id.v_sms_tab_line);
        login_frame = (FrameLayout) findViewById(R.id.login_frame);
        layout_sms_login = (LinearLayout) findViewById(R.id.layout_sms_login);
        et_sms_phone = (MaterialEditText) findViewById(R.id.et_sms_phone);
        btn_sms_next = (Button) findViewById(R.id.btn_sms_next);
    }

    @Override
    public void initData() {
        super.initData();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(PasswordLoginFragment.class.getName());
        if (fragment instanceof PasswordLoginFragment) {
            passwordLoginFragment = (PasswordLoginFragment) fragment;
        } else {
            passwordLoginFragment = new PasswordLoginFragment();
            fm.beginTransaction()
                    .add(R.id.login_frame, passwordLoginFragment, PasswordLoginFragment.class.getName())
                    .commit();
        }
        // The phone of the last SMS login (saved by InputSmsLoginActivity) is offered again.
        String mobile = getSharedPreferences("preferences", MODE_PRIVATE).getString("mobile", "");
        if (StringUtils.isPhone(mobile)) {
            et_sms_phone.setText(mobile);
        }
        // The last successful login by SMS opens the SMS tab first.
        boolean smsLogin = (Boolean) SharedPreferencesUtils.getParam(getApplicationContext(), "smsLogin", false);
        showTab(smsLogin);
    }

    @Override
    public void setListener() {
        super.setListener();
        iv_login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                finish();
                overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
            }
        });
        layout_password_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        layout_sms_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tv_login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                // No extras: NewRegisterActivity opens in register mode.
                startActivity(new Intent(LoginActivity.this, NewRegisterActivity.class));
            }
        });
        // The next button is enabled only while the field holds a valid phone number.
        RxTextView.textChanges(et_sms_phone)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (StringUtils.isPhone(charSequence.toString())) {
                            btn_sms_next.setAlpha(1.0f);
                            btn_sms_next.setEnabled(true);
                            et_sms_phone.setFloatingLabelText("手机号格式正确");
                            et_sms_phone.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                        } else {
                            btn_sms_next.setAlpha(alpha);
                            btn_sms_next.setEnabled(false);
                            et_sms_phone.setFloatingLabelText("手机号格式不正确");
                            et_sms_phone.setPrimaryColor(getResources().getColor(R.color.red));
                            if (charSequence.length() < 1) {
                                et_sms_phone.setFloatingLabelText("");
                            }
                        }
                    }
                });
        btn_sms_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_sms_phone.getText().toString();
                if (!StringUtils.isPhone(phone)) {
                    ToastUtil.showText(getApplicationContext(), getString(R.string.phone_error));
                    return;
                }
                hide(v);
                // InputSmsLoginActivity sends the code itself as soon as it opens.
                Intent intent = new Intent(LoginActivity.this, InputSmsLoginActivity.class);
                intent.putExtra("phone", phone);
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * Shows the SMS panel when sms is true, the password fragment otherwise.
     */
    private void showTab(boolean sms) {
        login_frame.setVisibility(sms ? View.GONE : View.VISIBLE);
        layout_sms_login.setVisibility(sms ? View.VISIBLE : View.GONE);
        tv_password_tab.setTextColor(getIntColor(sms ? R.color.text_color_gray : R.color.torvano_main_color));
        tv_sms_tab.setTextColor(getIntColor(sms ? R.color.torvano_main_color : R.color.text_color_gray));
        v_password_tab_line.setVisibility(sms ? View.INVISIBLE : View.VISIBLE);
        v_sms_tab_line.setVisibility(sms ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posted by InputSmsLoginActivity after a successful SMS login (it has already stored the
     * session and finished itself).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        setResult(1);
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
