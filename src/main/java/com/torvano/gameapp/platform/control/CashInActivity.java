/*
 * Runs the withdrawal screen. On creation it posts an encrypted login check; the wallet reply
 * (code 6) sets the amount hint and starts a request for withdrawal accounts (code 7), whose
 * default entry becomes the selected account. All network replies and timer ticks arrive on the
 * shared handler, keyed by message code, and update wallet, addresslist and addressId, which the
 * click listeners then read. Submitting opens a password screen, and its result in
 * onActivityResult sends the final encrypted withdrawal request. A text watcher caps the amount
 * and shows it multiplied by rate.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.CashWithdrawalEvent;
import com.torvano.gameapp.platform.model.AddressZ;
import com.torvano.gameapp.platform.model.Addresslist;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.MoneyValueFilter;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class CashInActivity extends MyBaseActivity {
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LinearLayout torvano_aci_all;
    private EditText torvano_aci_money_edit;
    private EditText torvano_aci_code_edit;
    private TextView torvano_aci_sendcode;
    /**
     * Holds the id of the selected withdrawal account; empty means no account is chosen, and both
     * submit and the final request refuse that.
     */
    String addressId = "";
    /**
     * Payment password returned by the password screen (request 1) and sent as paypasswd.
     */
    String pwd = "";
    /**
     * Submit button alpha used while it is disabled.
     */
    private float alpha = 0.5f;
    /**
     * Multiplier for the displayed received amount: 0.98 by default, set to 1 in initUI when
     * is_monthvip is "1". Example: entering 100 shows about 98 normally and 100 in that case.
     */
    private double rate = 0.98;
    private TextView aci_submit, aci_textselect;
    private ImageView aci_textselect_img;

    /**
     * Index picked on the account chooser, used to mark which list entry is checked.
     */
    int positionz = 0;

    String cash = "0";
    /**
     * money is the maximum amount passed in the launching intent; the text watcher clamps input to
     * it.
     */
    private String is_monthvip, money;
    private RelativeLayout torvano_cashin_record_member;

    /**
     * Countdown seconds for the send-code button. It is reset to 60 on each send and decremented
     * on the timer thread.
     */
    int time = 60;


    /**
     * Null until the login check replies; the fill-all click does nothing while it is null.
     */
    private Wallet wallet = null;


    /**
     * Receives the results OkHttpUtils.Post is given to deliver under the code passed in each
     * call, plus the timer ticks. All UI updates for them happen here, on the thread that created
     * the handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(CashInActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Countdown finished: re-enable the button and stop the timer. mTimer is
                    // always set by the send-code click before any code 3 can be posted.
                    torvano_aci_sendcode.setText("发送验证码");
                    torvano_aci_sendcode.setEnabled(true);
                    mTimer.cancel();
                    break;
                case 4:
                    // Each tick shows the remaining seconds, e.g. 59S after the first tick, and
                    // keeps the button disabled.
                    torvano_aci_sendcode.setText(time + "S");
                    torvano_aci_sendcode.setEnabled(false);
                    break;

                case 6:
                    wallet = (Wallet) msg.obj;
                    try {
                        // The cash value is truncated to an int for the hint, e.g. "123.75" shows
                        // 123. A value that fails to parse is only logged.
                        torvano_aci_money_edit.setHint("最多可提现" + (int) Double.parseDouble(wallet.getCash()) + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The account list is fetched only after a wallet reply, so the two requests
                    // always run in sequence.
                    JSONObject objects = new JSONObject();
                    try {
                        objects.put("username", myapplication.getUsername());
                        objects.put("memkey", myapplication.getKey());
                        String encodedData = Encrypt.encode(objects.toString());
                        OkHttpUtils.Post(CashInActivity.this, encodedData, Addresslist.class, "wallet/getcashaddress", handler, 7);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    addresslist = (Addresslist) msg.obj;
                    if (addresslist != null) {
                        // An empty list leaves no account chosen and shows the choose prompt with
                        // its arrow image.
                        if (addresslist.getAddresslist().size() == 0) {
                            aci_textselect.setText("请选择提现方式");
                            aci_textselect_img.setVisibility(View.VISIBLE);
                        } else {
                            // If several entries are marked default, the last one wins. If none
                            // is, addressId stays empty and submit is refused.
                            for (int i = 0; i < addresslist.getAddresslist().size(); i++) {
                                if ("1".equals(addresslist.getAddresslist().get(i).getIs_default())) {
                                    aci_textselect.setText("支付宝帐号 " + addresslist.getAddresslist().get(i).getAccount());
                                    addressId = addresslist.getAddresslist().get(i).getId();
                                }
                            }
                        }
                    }
                    break;
                case 8:
                    // Only an exact match of the success text counts. Success opens the success
                    // screen, closes this one and posts CashWithdrawalEvent for other subscribers;
                    // any other text is shown as a toast.
                    if ("申请成功".equals(msg.obj)) {
                        jump(CashinSuccActivity.class);
                        finish();
                        //提现成功
                        EventBus.getDefault().post(new CashWithdrawalEvent());
                    } else {
                        ToastUtil.showText(CashInActivity.this, (String) msg.obj);
                    }
                    break;


                case 10:
                    Toast.makeText(CashInActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    MyAPPlication myapplication;
    Addresslist addresslist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_in);
        ButterKnife.bind(this);
        myapplication = (MyAPPlication) getApplicationContext();
        tvLeftText.setText(getLeftText());
        tvTitle.setText("提现");
        // Read before setListener runs, so the text watcher can compare against it.
        money = getIntent().getStringExtra("money");

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: initUI finds the views that the replies from initData and the listeners
        // from setListener both use.
        initUI();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_aci_money_edit = (EditText) findViewById(R.id.torvano_aci_money_edit);
        torvano_aci_code_edit = (EditText) findViewById(R.id.torvano_aci_code_edit);
        torvano_aci_all = (LinearLayout) findViewById(R.id.torvano_aci_all);
        torvano_aci_sendcode = (TextView) findViewById(R.id.torvano_aci_sendcode);
        aci_submit = (TextView) findViewById(R.id.aci_submit);
        aci_textselect = (TextView) findViewById(R.id.aci_textselect);
        aci_textselect_img = (ImageView) findViewById(R.id.aci_textselect_img);
        is_monthvip = getIntent().getStringExtra("is_monthvip");
        // Any other value, including a missing extra, keeps the default rate.
        if ("1".equals(is_monthvip)) {
            rate = 1;
        }
        aci_submit.setAlpha(alpha);
        // Submit starts disabled and is enabled only once the amount field has text.
        aci_submit.setEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing the chosen account means each reload picks the default again from the fresh
        // list.
        addressId = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", myapplication.getUsername());
            obj.put("memkey", myapplication.getKey());
            String encodedData = Encrypt.encode(obj.toString());
            OkHttpUtils.Post(this, encodedData, Wallet.class, "auth/islogin", handler, 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is the add-account screen, 2 the account chooser, 1 the password
        // screen. Only the result codes checked below have any effect.
        if (requestCode == 3 && resultCode == 1) {
            initData();
        }
        if (requestCode == 2 && resultCode == 1) {
            // Position defaults to 0 if the extra is missing. The chooser is opened only with a
            // non-empty addresslist, so the list is loaded here.
            positionz = data.getIntExtra("position", 0);
            addressId = addresslist.getAddresslist().get(positionz).getId();
            aci_textselect.setText("支付宝帐号 " + addresslist.getAddresslist().get(positionz).getAccount());

            // Marks only the chosen entry as checked in the local list, which is passed to the
            // chooser on its next opening.
            for (int i = 0; i < addresslist.getAddresslist().size(); i++) {
                if (positionz == i) {
                    addresslist.getAddresslist().get(i).setIscheck(true);
                } else {
                    addresslist.getAddresslist().get(i).setIscheck(false);
                }
            }


        }
        // Chooser result 3 means the user wants to add an account; that screen's result returns as
        // request 3 and triggers a reload.
        if (requestCode == 2 && resultCode == 3) {
            Intent intentd = new Intent(CashInActivity.this, AddZFBActivity.class);
            startActivityForResult(intentd, 3);
        }

        if (requestCode == 2 && resultCode == 4) {
            initData();
        }
        if (requestCode == 1 && resultCode == 1) {
            pwd = data.getStringExtra("pwd");
            // The password alone does not send the request; an account id must also be chosen.
            if (! ("").equals(addressId)) {
                // Request body: amount, password, SMS code and account id, encoded together as one
                // JSON string.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("username", myapplication.getUsername());
                    obj.put("memkey", myapplication.getKey());
                    obj.put("cash_money", torvano_aci_money_edit.getText().toString());
                    obj.put("paypasswd", pwd);
                    obj.put("mobilecode", torvano_aci_code_edit.getText().toString());
                    obj.put("addressid", addressId);
                    String encodedData = Encrypt.encode(obj.toString());
                    OkHttpUtils.Post(this, encodedData, Wallet.class, "wallet/cashadd", handler, 11);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText(this, "提现帐号不能为空");
            }
        }
    }

    private Timer mTimer;

    private void setTimerTask() {
        // Fires immediately, then every second, on the timer thread. It only posts messages, so
        // the UI changes happen in the handler. Once time reaches 0 it posts 3 on each period
        // until case 3 cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time > 0) {
                    Message msg = new Message();
                    time--;
                    msg.what = 4;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void setListener() {
        super.setListener();
        aci_textselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded list, or an empty one, the user goes straight to adding an
                // account; otherwise the chooser opens with the list.
                if (addresslist == null) {
                    //无提现帐号
                    Intent intent = new Intent(CashInActivity.this, AddZFBActivity.class);
                    startActivityForResult(intent, 3);
                } else if (addresslist.getAddresslist().size() == 0) {
                    //无提现帐号
                    Intent intent = new Intent(CashInActivity.this, AddZFBActivity.class);
                    startActivityForResult(intent, 3);

                } else {
                    Intent intent = new Intent(CashInActivity.this, CashinPopActivity.class);
                    intent.putExtra("addresslist", addresslist);
                    startActivityForResult(intent, 2);
                }

            }
        });
        aci_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, e.g. 9.5 passes the empty
                // check but is rejected by the minimum of 10.
                if (torvano_aci_money_edit.getText().toString().length() == 0) {
                    ToastUtil.showText(CashInActivity.this, "提现金额不能为空");
                } else if (Double.parseDouble(torvano_aci_money_edit.getText().toString()) < 10) {
                    ToastUtil.showText(CashInActivity.this, "提现金额不能小于10元");
                } else if (torvano_aci_code_edit.getText().toString().length() == 0) {
                    ToastUtil.showText(CashInActivity.this, "验证码不能为空");
                } else if (("").equals(addressId)) {
                    ToastUtil.showText(CashInActivity.this, "请选择提现帐号");
                } else {
                    // Password entry comes last; the actual withdrawal request is sent from
                    // onActivityResult.
                    Intent intent = new Intent(CashInActivity.this, InPutZFpwdActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        torvano_aci_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty bound phone number blocks sending; the else branch covers every other
                // value.
                if (("").equals(myapplication.getPhone())) {
                    ToastUtil.showText(CashInActivity.this, "您还没有绑定手机号");
                } else if (!("").equals(myapplication.getPhone())) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("mobile", myapplication.getPhone());
                        obj.put("codetype", 5);
                        String encodedData = Encrypt.encode(obj.toString());
                        Log.e("phone", "" + encodedData);
                        Log.e("111", obj.toString() + "-------");
                        OkHttpUtils.Post(CashInActivity.this, encodedData, Resultno.class, "auth/sendmobilecode", handler, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A new Timer and a 60-second count are created on every send; the first tick,
                    // fired at once, disables the button.
                    mTimer = new Timer();
                    time = 60;
                    setTimerTask();
                }
            }
        });
        torvano_aci_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the whole cash balance truncated to whole units, then moves the cursor
                // to the end.
                if (wallet != null) {
                    cash = wallet.getCash();
                    torvano_aci_money_edit.setText("" + (int) Double.parseDouble(cash));
                    torvano_aci_money_edit.setSelection(torvano_aci_money_edit.getText().toString().length());
                }
            }
        });

        torvano_aci_money_edit.setFilters(new InputFilter[]{new MoneyValueFilter()});
        torvano_aci_money_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For non-empty text the input is first clamped: typing 150 with money "100"
                // rewrites the field to 100, which re-enters this watcher with the clamped value.
                if (!TextUtils.isEmpty(torvano_aci_money_edit.getText().toString())) {
                    if (Double.parseDouble(s.toString()) > Double.parseDouble(money)) {
                        torvano_aci_money_edit.setText(money);
                        torvano_aci_money_edit.setSelection(torvano_aci_money_edit.length());
                    }
                    // The shown amount is the field value times rate, e.g. 50 × 0.98 = 49.0.
                    double receivedAmount = DoubleUtil.mul(Double.parseDouble(torvano_aci_money_edit.getText().toString()), rate);
                    aci_submit.setAlpha(1);
                    aci_submit.setEnabled(true);
                    aci_submit.setText("实际到账￥" + receivedAmount);
                } else {
                    // An empty field disables submit and restores its original label.
                    aci_submit.setAlpha(alpha);
                    aci_submit.setEnabled(false);
                    aci_submit.setText("确认提现");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
