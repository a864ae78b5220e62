/*
 * Serves both account registration and password reset, chosen by the "forgetPassword" intent
 * extra. Three text-change watchers on the phone, password and verification-code fields show live
 * format hints and enable the submit button only when all three pass. The get-code button requests
 * an SMS code and, on a "200" status, starts a 60-second countdown that blocks repeat requests
 * through isGetCode. Submit sends either a register or a reset request. On success each saves the
 * phone as the "account" preference and closes the screen. All network calls run on the io
 * scheduler and deliver results on the main thread.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.ForgetPasswordBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 忘记密码和注册公用
 */
public class NewRegisterActivity extends MyBaseActivity {


    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.et_ver_code)
    MaterialEditText etVerCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    private String title;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    /**
     * Selects the reset flow for submit and for the code type sent with the SMS request; it is
     * read once in onCreate.
     */
    private boolean forgetPassword;
    private float alpha = 0.5f;
    /**
     * Read only when the field initialiser builds countDownTimer, so changing second after
     * construction does not change the countdown length.
     */
    private int second = 60;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private boolean isGetCode;
    /**
     * Counts down from 60 seconds in one-second ticks; it is started only after a successful
     * sendCode reply.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Adding 500 ms rounds to the nearest second, e.g. 59990 ms becomes (59990+500)/1000 =
            // 60 and 1490 ms becomes 1, so the label starts at 60 rather than 59.
            btnGetCode.setText("还剩下" + (millisUntilFinished + 500) / 1000 + "秒");
                    btnGetCode.setTextColor(getResources().getColor(R.color.text_color_gray));
            btnGetCode.setBackgroundResource(R.drawable.shape_get_code);
            btnGetCode.setBackgroundResource(R.drawable.shape_unget_code);
        }

        // Clearing isGetCode here is what allows the next code request; until then onViewClicked()
        // returns early.
        public void onFinish() {
            isGetCode = false;
            btnGetCode.setText("获取验证码");
            btnGetCode.setTextColor(getResources().getColor(R.color.text_color_title));
            btnGetCode.setBackgroundResource(R.drawable.shape_get_code);

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        ButterKnife.bind(this);
        // "forgetPassword": 是否是忘记密码; "title": 页面标题
        forgetPassword = getIntent().getBooleanExtra("forgetPassword", false);
        // In reset mode the same button is relabelled "确认" (confirm) but keeps its id, so the
        // click handler tells the two flows apart by forgetPassword.
        if (forgetPassword) {
            btnRegister.setText("确认");
        }
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Submit starts dimmed and disabled; only the watchers below can enable it.
        btnRegister.setAlpha(alpha);
        btnRegister.setEnabled(false);
        // textChanges emits the current text when subscribed, so each watcher also runs once at
        // startup with the empty fields.
        RxTextView.textChanges(etPassword).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Enabling needs a valid phone, a valid password and a code of exactly 6
                // characters.
                if (StringUtils.isPhone(etPhone.getText().toString()) && StringUtils.isPassword(etPassword.getText().toString()) && etVerCode.getText().toString().length() == 6) {
                    btnRegister.setAlpha(1);
                    btnRegister.setEnabled(true);
                }
                if (!StringUtils.isPassword(etPassword.getText().toString())) {
                    btnRegister.setAlpha(alpha);
                    btnRegister.setEnabled(false);
                    etPassword.setFloatingLabelText("密码格式不正确");
                    etPassword.setPrimaryColor(getResources().getColor(R.color.red));
                } else {
                    etPassword.setFloatingLabelText("密码格式正确");
                    etPassword.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                }
                // An empty field clears the hint text but leaves the red colour from the invalid
                // branch above.
                if (charSequence.length() < 1) {
                    etPassword.setFloatingLabelText("");
                    etPassword.setPrimaryColor(getResources().getColor(R.color.red));
                }
            }
        });
        // This watcher disables submit whenever the code is not exactly 6 characters, e.g. 5 or 7
        // characters, regardless of the other two fields.
        RxTextView.textChanges(etVerCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (StringUtils.isPhone(etPhone.getText().toString()) && StringUtils.isPassword(etPassword.getText().toString()) && charSequence.length() == 6) {
                    btnRegister.setAlpha(1);
                    btnRegister.setEnabled(true);
                }
                if (charSequence.length() != 6) {
                    btnRegister.setAlpha(alpha);
                    btnRegister.setEnabled(false);
                    etVerCode.setFloatingLabelText("验证码格式不正确");
                    etVerCode.setPrimaryColor(getResources().getColor(R.color.red));
                } else {
                    etVerCode.setFloatingLabelText("验证码格式正确");
                    etVerCode.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                }
                if (charSequence.length() < 1) {
                    etVerCode.setFloatingLabelText("");
                    etVerCode.setPrimaryColor(getResources().getColor(R.color.red));
                }
            }
        });
        // Unlike the other two watchers, this one sets submit both ways from all three fields, and
        // it also enables or greys out the get-code button from the phone check alone.
        RxTextView.textChanges(etPhone).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (StringUtils.isPhone(etPhone.getText().toString()) && StringUtils.isPassword(etPassword.getText().toString()) && etVerCode.getText().toString().length() == 6) {
                    btnRegister.setAlpha(1);
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setAlpha(alpha);
                    btnRegister.setEnabled(false);
                }
                if (StringUtils.isPhone(etPhone.getText().toString())) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setBackgroundResource(R.drawable.shape_get_code);
                    btnGetCode.setTextColor(getResources().getColor(R.color.text_color_title));
                    etPhone.setFloatingLabelText("手机号格式正确");
                    etPhone.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                } else {
                    btnGetCode.setEnabled(false);
                    btnGetCode.setBackgroundResource(R.drawable.shape_un_send_code);
                    btnGetCode.setTextColor(getResources().getColor(R.color.text_color_gray));
                    etPhone.setFloatingLabelText("手机号格式不正确");
                    etPhone.setPrimaryColor(getResources().getColor(R.color.red));
                }
                if (charSequence.length() < 1) {
                    etPhone.setFloatingLabelText("");
                    etPhone.setPrimaryColor(getResources().getColor(R.color.red));
                }
            }
        });
    }

    /**
     * Handles only back and submit; the get-code button goes to the parameterless onViewClicked
     * overload.
     */
    @OnClick({R.id.iv_black, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_black:
                finish();
                break;
            case R.id.btn_register:
                if (forgetPassword) {
                    forgetPassord();
                } else {
                    register();
                }
                break;
        }
    }

    /**
     * Checks phone, password and a non-empty code again before sending, each failure showing a
     * toast and returning without a request.
     */
    private void register() {

        final String password = etPassword.getText().toString();
        final String phone = etPhone.getText().toString();
        final String verCode = etVerCode.getText().toString();
        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.phone_error));
            return;
        }
        if (!StringUtils.isPassword(password)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.password_error));
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.ver_code_error));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("mobilecode", verCode);
        map.put("password", password);
        // 登录设备类型 1-ios 2-android
        map.put("device", "2");
        // The invite id is sent only when MyAPPlication.friendid is non-empty.
        if (!TextUtils.isEmpty(MyAPPlication.friendid)) {
            map.put("inviteid", MyAPPlication.friendid);
        }
        map.put("fromflag", MyAPPlication.fromtype);
        map.put("encode", "1");
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.registering));
        // delay holds the response for MyAPPlication.delayTime seconds before onNext runs, so the
        // progress dialog stays up at least that long on success.
        userApiService.register(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommModel>() {


                    @Override
                    public void onNext(CommModel data) {
                        ToastUtil.showText(getApplicationContext(), data.getSendmsg());
                        // Only the status string "200" counts as success; any other status shows
                        // the server message and leaves the screen open for another try.
                        if ("200".equals(data.getSendstatus())) {
                            SharedPreferencesUtils.setParam(getApplicationContext(), "account", phone);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    // The dialog is closed on completion, or in onError when the request fails.
                    @Override
                    public void onComplete() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }

                });

    }

    /**
     * Same checks and flow as register, but posts the new password as "newpw" to the reset
     * endpoint and sends no device, invite or source fields.
     */
    private void forgetPassord() {
        final String password = etPassword.getText().toString();
        final String phone = etPhone.getText().toString();
        final String verCode = etVerCode.getText().toString();
        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.phone_error));
            return;
        }
        if (!StringUtils.isPassword(password)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.password_error));
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.ver_code_error));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("mobilecode", verCode);
        map.put("newpw", password);
        map.put("encode", "1");
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.get_code));
        userApiService.forgetPassword(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<ForgetPasswordBean>() {

                    @Override
                    public void onNext(ForgetPasswordBean data) {
                        ToastUtil.showText(getApplicationContext(), data.getSendmsg());
                        if ("200".equals(data.getSendstatus())) {
                            SharedPreferencesUtils.setParam(getApplicationContext(), "account", phone);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }
                });

    }

    /**
     * Requests an SMS code for the typed phone number.
     */
    @OnClick(R.id.btn_get_code)
    public void onViewClicked() {
        // Ignores clicks while a code request has succeeded and the countdown is still running.
        if (isGetCode) {
            return;
        }
        final String phone = etPhone.getText().toString();
        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showText(getApplicationContext(), getString(R.string.phone_error));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // Code type "2" is sent in reset mode; in registration the app's fromtype value is sent
        // instead.
        if (forgetPassword) {
            map.put("codetype", "2");
        } else {
            map.put("codetype", MyAPPlication.fromtype);
        }
        map.put("encode", "1");
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.get_code));
        userApiService.sendCode(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommModel>() {

                    @Override
                    public void onNext(CommModel data) {
                        ToastUtil.showText(getApplicationContext(), data.getSendmsg());
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        if ("200".equals(data.getSendstatus())) {
                            isGetCode = true;
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further ticks and onFinish from updating the button after
        // the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
