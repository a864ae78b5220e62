/*
 * Completes an SMS-code login for a phone number passed in the Intent. onCreate binds views,
 * immediately requests a code through sendCode and listens on the code view. When all digits are
 * typed, the content is relayed through the handler to login. On status "200", login stores the
 * member key, username and phone, calls myapplication.login, finishes, and posts LoginEvent and
 * UpDataInfoEvent on EventBus. A 60-second countdown started after a successful send drives the
 * resend label, and isGetCode lets the user resend only after the countdown ends or a send fails.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jyn.vcview.VerificationCodeView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.LoginEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.UserModel;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InputSmsLoginActivity extends MyBaseActivity {

    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    private String phone;
    int from=0;
    MyAPPlication myapplication;
    /**
     * Countdown length in seconds. It is read only once, when countDownTimer is initialised; that
     * works because field initialisers run in declaration order and this one comes first.
     */
    private int second = 60;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * true at start and on every tick, which blocks resends; set to false by onFinish or by a
     * failed send, which enables tapping tv_info to resend.
     */
    private boolean isGetCode=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sms_login);
        phone = getIntent().getStringExtra("phone");
        // ButterKnife.bind must precede any use of tvPhone, tvInfo or verificationcodeview, which
        // is why it comes before the label and listener setup.
        ButterKnife.bind(this);
        sendCode();
        tvPhone.setText("验证码已发送至 +86 "+phone);
        // The phone line stays hidden until sendCode's success branch makes it visible.
        tvPhone.setVisibility(View.INVISIBLE);

        myapplication= (MyAPPlication) getApplicationContext();
        // The full code string goes through the handler, so login runs on a later main-loop turn
        // rather than inside the view's own callback.
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                Message message = new Message();
                message.obj = content;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Every message is treated as a completed code, so obj must be a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            login((String) msg.obj);
        }
    };

    private void login(String code) {

        // The progress dialog is closed in onComplete or onError.
        ProgressDialog progressDialog = ProgressDialogUtil.show(InputSmsLoginActivity.this, getString(R.string.logining));
        Map<String, String> data = new HashMap<>();
        data.put("username", phone);
        data.put("fromflag", MyAPPlication.fromtype);
        data.put("mobilecode",code);
        // device "2" and encode "1" are fixed; inviteid is added only when MyAPPlication.friendid
        // is non-empty.
        data.put("device", "2");
        if (!TextUtils.isEmpty(MyAPPlication.friendid)) {
            data.put("inviteid", MyAPPlication.friendid);
        }
        data.put("encode","1");
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can update views and show toasts.
        userApiService.login(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<UserModel>() {
            @Override
            public void onNext(UserModel model) {
                Log.e("couny", "1");
                // Only sendstatus "200" counts as success; the server's sendmsg is toasted for
                // every response, success or not.
                if ("200".equals(model.getSendstatus())) {
                    SharedPreferences sp = getSharedPreferences("preferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("count", 1);
                    editor.putString("key", model.getData().getMemkey());
                    editor.putString("username", model.getData().getUsername());
                    editor.putString("mobile", phone);
                    // commit writes synchronously, so these values are saved before
                    // myapplication.login is called.
                    editor.commit();
                    Log.e("couny", "2");
                    SharedPreferencesUtils.setParam(getApplicationContext(),"account",phone);
                    SharedPreferencesUtils.setParam(getApplicationContext(),"nickname",model.getData().getUsername());
                    myapplication.login();
                    SharedPreferencesUtils.setParam(getApplicationContext(), "smsLogin", true);
                    if (from == 2) {
                        finish();
                        EventBus.getDefault().post(new LoginEvent());
                    } else {
                        finish();
                        EventBus.getDefault().post(new LoginEvent());
                    }
                    // UpDataInfoEvent is always posted after LoginEvent.
                    EventBus.getDefault().post(new UpDataInfoEvent());
                }
                Log.e("couny", "3");
                Toast.makeText(InputSmsLoginActivity.this, model.getSendmsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("error", String.valueOf(e.getMessage()));
                progressDialog.cancel();
            }

            @Override
            public void onComplete() {
                progressDialog.cancel();
            }
        });
    }


    /**
     * Runs 60,000 ms in one-second ticks. onTick adds 500 before dividing to round to the nearest
     * second: 59,620 ms shows 60 and 58,400 ms shows 58.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            tvInfo.setText("没有收到？"+ (millisUntilFinished + 500) / 1000
                    + "秒后重新发送");
            tvInfo.setTextColor(getResources().getColor(R.color.f_psw_text_color_gray));
            isGetCode=true;
        }

        // At the end, the label switches to the resend text and main colour, and isGetCode is
        // cleared so a tap is accepted.
        public void onFinish() {
            isGetCode=false;
            tvInfo.setText("重新发送");
            tvInfo.setTextColor(getResources().getColor(R.color.torvano_main_color));
        }
    };
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_black, R.id.tv_info})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_black:
                finish();
                break;
            // Resends only while isGetCode is false, so taps during the countdown are ignored.
            case R.id.tv_info://重新发送
                if(!isGetCode){
                    sendCode();
                }
                break;
        }

    }



    /**
     * Requests a code of codetype "6" for phone; delay postpones the result callbacks by
     * MyAPPlication.delayTime seconds, and the dialog shows meanwhile.
     */
    private void sendCode() {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", phone);
        data.put("codetype","6");
        data.put("encode", "1");
        ProgressDialog progressDialog = ProgressDialogUtil.show(InputSmsLoginActivity.this, getString(R.string.get_code));
        userApiService.sendCode(data).delay(MyAPPlication.delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<CommModel>() {
            @Override
            public void onNext(CommModel model) {
                ToastUtil.showText(getApplicationContext(), model.getSendmsg());
                // On success the countdown starts and the phone line appears; otherwise any
                // countdown is cancelled, the line is hidden and resend is enabled at once.
                if ("200".equals(model.getSendstatus())) {
                    countDownTimer.start();
                    tvPhone.setVisibility(View.VISIBLE);
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    tvPhone.setVisibility(View.INVISIBLE);
                    isGetCode=false;
                    tvInfo.setText("重新发送");
                    tvInfo.setTextColor(getResources().getColor(R.color.torvano_main_color));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dissmiss(progressDialog);
                isGetCode=false;
                tvInfo.setText("重新发送");
                tvInfo.setTextColor(getResources().getColor(R.color.torvano_main_color));
            }

            @Override
            public void onComplete() {
                // The dialog is closed when the stream completes.
                ProgressDialogUtil.dissmiss(progressDialog);
            }
        });
    }
}
