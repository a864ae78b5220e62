/*
 * Lets the user move their withdrawable cash into in-app coins. initData asks the server for the
 * login state and stores the available cash in money, which caps the amount field and fills it
 * when tv_all is tapped. initUI sets the payout rate and installs a watcher that clamps input and
 * previews the amount received. Submitting validates the amount, shows a six-digit password
 * keypad, and sends the amount and password. On status 200 it waits, posts CashWithdrawalEvent and
 * closes. The right icon opens a popup that links to the rules and to the withdrawal record list.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.CashWithdrawalEvent;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MiCoinWithdrawalBean;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.MoneyValueFilter;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.alipay.KeyPadCallback;
import com.torvano.gameapp.platform.widget.alipay.PasswordKeypad;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现到米币
 */
public class CashWithdrawalMiCoinActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    private PasswordKeypad mKeypad;
    /**
     * Alpha of the submit button while it is disabled. The watcher switches it to 1.0 once the
     * field holds text.
     */
    private float alpha = 0.5f;
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    /**
     * Shared request parameters for sumbitDatas, cleared before each submission. initData uses its
     * own local map.
     */
    Map<String, String> map = new HashMap<>();
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Available cash as text from the islogin response. It is null until that response arrives.
     */
    private String money;
    private String is_monthvip;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal_mi_coin);
        ButterKnife.bind(this);
        // initData starts the request that fills money before initUI installs the watcher and
        // button handlers that read it.
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        fromTitle = "提现到米币";
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(IsLoginModel model) {
                        // The server's cash value is kept as text and shown in the hint as the
                        // upper limit.
                        money = model.getData().getCash();
                        etMoney.setHint("最多可提现" + money+"元");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Factor applied to the entered amount for the preview only. sumbitDatas sends the amount as
     * typed.
     */
    private double rate = 0.98;

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("提现到米币");
        btnSumbit.setAlpha(alpha);
        btnSumbit.setEnabled(false);
        tvLeftText.setText(getLeftText());
        etMoney.setFilters(new InputFilter[]{new MoneyValueFilter()});
        mKeypad = new PasswordKeypad();
        is_monthvip = getIntent().getStringExtra("is_monthvip");
        // Comparing from the literal keeps a missing extra (null) at the default rate.
        if ("1".equals(is_monthvip)) {
            rate = 1;
        }
        mKeypad.setPasswordCount(6);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                if (!TextUtils.isEmpty(etMoney.getText().toString())) {

                    // Amounts above money are replaced by money. Example: with money "50", typing
                    // 60 resets the text to 50. That setText fires this watcher again, which now
                    // sees 50, no longer greater, so the recursion stops.
                    if (money != null && Double.parseDouble(c.toString()) > Double.parseDouble(money)) {
                        etMoney.setText(money);
                        etMoney.setSelection(etMoney.length());
                    }
                    // Reads the field rather than c, so after clamping the preview uses the
                    // clamped value. With rate 0.98, an entry of 100 is shown as 100 scaled by
                    // 0.98.
                    double v = DoubleUtil.mul(Double.parseDouble(etMoney.getText().toString()), rate);
                    btnSumbit.setAlpha(1.0f);
                    btnSumbit.setEnabled(true);
                    btnSumbit.setText("实际到账￥" + v);
                } else {
                    btnSumbit.setAlpha(alpha);
                    btnSumbit.setEnabled(false);
                    btnSumbit.setText("确认提现");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * hide(etMoney) runs before every branch, whichever view was clicked.
     */
    @OnClick({R.id.iv_right, R.id.btn_sumbit, R.id.layout_back, R.id.tv_all})
    public void onViewClicked(View view) {
        hide(etMoney);
        switch (view.getId()) {
            case R.id.iv_right:
                popMore();
                break;
            case R.id.btn_sumbit:
                sumbit();
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_all:
                // Filling in the full amount triggers the watcher, which enables the submit
                // button.
                etMoney.setText(money);
                break;
        }
    }

    private void sumbit() {
        // Checks run in order: empty, then format, then a minimum of 1. The first failure shows a
        // toast and stops before the keypad opens.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            ToastUtil.showText(getApplicationContext(), "金额不能为空");
            return;
        }
        if (!StringUtils.isNumber(etMoney.getText().toString())) {
            ToastUtil.showText(getApplicationContext(), "金额格式不正确,最多两位小数");
            return;
        }
        if (Float.parseFloat(etMoney.getText().toString()) < 1) {
            ToastUtil.showText(getApplicationContext(), "提现米币不能小于1米币");
            return;
        }
        // The callback is replaced on each submit before the keypad is shown, and a completed
        // password entry goes straight to sumbitDatas.
        mKeypad.setCallback(new KeyPadCallback() {
            @Override
            public void onInputCompleted(CharSequence password) {
                sumbitDatas(password + "");
            }

            @Override
            public void onPasswordCorrectly() {

            }

            @Override
            public void onForgetPassword() {
                startActivity(new Intent(getApplicationContext(), ForgetPayPwdActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    private void sumbitDatas(String password) {
        // The amount is resent as a float string, so an entry of 5 goes out as "5.0" and 12.5 as
        // "12.5".
        Float moneyValue = Float.parseFloat(etMoney.getText().toString());
        map.clear();
        map.put("money", "" + moneyValue);
        map.put("paypasswd", "" + password);
        map.put("encode", "1");
        apiService.cachtomoney(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<MiCoinWithdrawalBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(MiCoinWithdrawalBean bean) {
                        String code = bean.getSendstatus();
                        // Status is compared as the string "200". Any other value shows the server
                        // message on the keypad as a failure.
                        if ("200".equals(code)) {
                            mKeypad.setPasswordState(true, bean.getSendmsg());
                            etMoney.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new CashWithdrawalEvent());
                                    finish();
                                }
                            }, MyAPPlication.delayTime * 1000);
                        } else {
                            mKeypad.setPasswordState(false, bean.getSendmsg());
                        }
                    }
                });
    }

    private void popMore() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_commission, null, false);
        // The popup is not built once ToastUtil.activityIsDestory reports the activity gone.
        if (ToastUtil.activityIsDestory(this)) {
            return;
        }
        // mCustomPopWindow is captured by both click listeners below, which is allowed because it
        // is never reassigned.
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_scale_enter_exit)
                .create()
                .showAsDropDown(ivRight);
        TextView tvRule = (TextView) contentView.findViewById(R.id.tv_rule);
        TextView tvOrder = (TextView) contentView.findViewById(R.id.tv_order);

        // Each menu entry launches its screen through startJoinParamActivity and then dismisses
        // the popup.
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CashinRuleActivity.class);
                startJoinParamActivity(intent);
                mCustomPopWindow.dissmiss();
            }
        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CashInRecordActivity.class);
                startJoinParamActivity(intent);
                mCustomPopWindow.dissmiss();
            }
        });
    }
}
