/*
 * Runs a top-up screen that posts an order request for the entered amount and then starts an
 * Alipay or WeChat payment. The user picks one of eight preset amounts or types one, and picks one
 * of two payment checkboxes. Submitting builds a JSON body, passes it through Encrypt.encode and
 * posts it with OkHttpUtils, giving the shared handler a message code for the reply. The handler
 * drives the rest by code: 2 starts the Alipay SDK on a worker thread, 9 receives the SDK result,
 * and 3 launches WeChat pay. The source extra from the launching intent picks which endpoints are
 * used and which detail screen opens afterwards.
 */
package com.torvano.gameapp.platform.control;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MiCoinPaySuccessEvent;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.model.User;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PayResult;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the selected amount in the recharge_money field and the chosen payment method in the
 * checked state of the two payment checkboxes. Submit and the handler both read these values
 * directly from the views.
 */
public class RechargeActivity extends MyBaseActivity {

    /**
     * The eight preset amount buttons share one rechargeclick listener, and
     * my_wallet_recharge_submit starts the payment request.
     */
    private TextView recharge_10, recharge_20, recharge_30, recharge_50, recharge_100, recharge_200, recharge_300, recharge_500, my_wallet_recharge_submit;
    private CheckBox aapd_zhifubao, aapd_yinlian, aapd_weixin;
    private LinearLayout aapd_zhifubao_lin, aapd_weixin_lin;
    private EditText recharge_money;
    /**
     * Holds the eight preset buttons in ascending order, filled in initUI so that changebg can
     * reset every button except the one tapped.
     */
    List<TextView> list;
    private rechargeclick cilck;
    private MyAPPlication myAPPlication;
    String orderInfo;
    /**
     * The value 9 is kept apart from the other handler codes (1, 2, 3, 8, 10), so the Alipay SDK
     * result is not confused with a network reply.
     */
    private static final int SDK_PAY_FLAG = 9;
    private SharedPreferences preferences;
    /**
     * Read from the "source" intent extra, default 0. A value of 1 uses the pay/moneypay flow and
     * MoneyDetailedActivity, and 2 uses pay/cashpay and MoneyTDetailedActivity. With 0, the Alipay
     * branch posts nothing.
     */
    int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        myAPPlication = (MyAPPlication) getApplicationContext();
        source = getIntent().getIntExtra("source", 0);
        // The order matters: the views must be found in initUI before initData checks a box and
        // before setListener attaches listeners to them.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "充值", null);
        my_wallet_recharge_submit = (TextView) findViewById(R.id.my_wallet_recharge_submit);
        aapd_weixin = (CheckBox) findViewById(R.id.aapd_weixin);
        aapd_zhifubao = (CheckBox) findViewById(R.id.aapd_zhifubao);
        aapd_zhifubao_lin = (LinearLayout) findViewById(R.id.aapd_zhifubao_lin);
        aapd_weixin_lin = (LinearLayout) findViewById(R.id.aapd_weixin_lin);
        recharge_10 = (TextView) findViewById(R.id.recharge_10);
        recharge_20 = (TextView) findViewById(R.id.recharge_20);
        recharge_30 = (TextView) findViewById(R.id.recharge_30);
        recharge_50 = (TextView) findViewById(R.id.recharge_50);
        recharge_100 = (TextView) findViewById(R.id.recharge_100);
        recharge_200 = (TextView) findViewById(R.id.recharge_200);
        recharge_300 = (TextView) findViewById(R.id.recharge_300);
        recharge_500 = (TextView) findViewById(R.id.recharge_500);
        list = new ArrayList<>();
        list.add(recharge_10);
        list.add(recharge_20);
        list.add(recharge_30);
        list.add(recharge_50);
        list.add(recharge_100);
        list.add(recharge_200);
        list.add(recharge_300);
        list.add(recharge_500);
        recharge_money = (EditText) findViewById(R.id.recharge_money);
    }

    /**
     * Marks the tapped preset as selected (green background, white text) and writes its amount
     * into recharge_money, so tapping recharge_50 sets the text to "50". Every other preset is
     * reset to white with text_color. The argument v must be one of the eight views in list,
     * otherwise selected is never assigned.
     */
    public void changebg(TextView v) {
        TextView selected = null;
        // Matching is by view id. The tapped item fills in the amount, and each other item is
        // restyled on the same pass, so exactly one preset looks selected afterwards.
        for (TextView item : list) {
            Log.e("list_v", item.getId() + "---" + v.getId());
            if (item.getId() == v.getId()) {
                if (v.getId() == recharge_10.getId()) {
                    recharge_money.setText("10");
                    selected = v;
                }
                if (v.getId() == recharge_20.getId()) {
                    recharge_money.setText("20");
                    selected = v;
                }
                if (v.getId() == recharge_30.getId()) {
                    recharge_money.setText("30");
                    selected = v;
                }
                if (v.getId() == recharge_50.getId()) {
                    recharge_money.setText("50");
                    selected = v;
                }
                if (v.getId() == recharge_100.getId()) {
                    recharge_money.setText("100");
                    selected = v;
                }
                if (v.getId() == recharge_200.getId()) {
                    Log.e("11111", "recharge_200");
                    recharge_money.setText("200");
                    selected = v;
                }
                if (v.getId() == recharge_300.getId()) {
                    recharge_money.setText("300");
                    selected = v;
                }
                if (v.getId() == recharge_500.getId()) {
                    recharge_money.setText("500");
                    selected = v;
                }
            } else {
                Log.e("id", item.getText().toString());
                item.setBackgroundColor(getResources().getColor(R.color.white));
                item.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
        // Styling happens after the loop, so the selected button is coloured once, whatever its
        // position in list.
        selected.setBackgroundColor(getResources().getColor(R.color.green));
        selected.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void initData() {
        super.initData();
        // Alipay starts checked, so a user who never touches the payment options still falls into
        // the Alipay branch on submit.
        aapd_zhifubao.setChecked(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        // One listener instance serves all eight presets and forwards each tap to changebg.
        cilck = new rechargeclick();
        recharge_10.setOnClickListener(cilck);
        recharge_20.setOnClickListener(cilck);
        recharge_30.setOnClickListener(cilck);
        recharge_50.setOnClickListener(cilck);
        recharge_100.setOnClickListener(cilck);
        recharge_200.setOnClickListener(cilck);
        recharge_300.setOnClickListener(cilck);
        recharge_500.setOnClickListener(cilck);
        // Tapping either a row or its checkbox clears the other method and checks this one.
        // Together with the initial Alipay check, this keeps at most one method checked.
        aapd_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aapd_zhifubao.setChecked(false);
                aapd_weixin.setChecked(true);
            }
        });
        aapd_zhifubao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aapd_weixin.setChecked(false);
                aapd_zhifubao.setChecked(true);
            }
        });
        aapd_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aapd_weixin.setChecked(false);
                aapd_zhifubao.setChecked(true);

            }
        });
        aapd_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aapd_zhifubao.setChecked(false);
                aapd_weixin.setChecked(true);
            }
        });
        // Only an empty amount is rejected. Any other text, including a typed value, is sent
        // unchanged as the money field.
        my_wallet_recharge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recharge_money.getText().toString().length() == 0) {
                    ToastUtil.showText(RechargeActivity.this, "请输入充值金额");
                } else {
                    // The branches run in turn rather than as else-if, so each checked method
                    // posts its own request.
                    if (aapd_weixin.isChecked()) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("username", myAPPlication.getUsername());
                            json.put("memkey", myAPPlication.getKey());
                            json.put("paytype", "wxpay");
                            json.put("money", recharge_money.getText().toString());
                            // The JSON carries username, memkey, paytype and money. Its encoded
                            // string is the request body, and code 3 tells the handler to treat
                            // the reply as WeChat prepay data.
                            String encodedData = Encrypt.encode(json.toString());
                            Log.e("phonephonephone", encodedData);
                            OkHttpUtils.Post(RechargeActivity.this, encodedData, WeiXString.class, "pay/moneypay", handler, 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The Alipay request always asks the handler for code 2, which turns the
                    // reply's data into orderInfo for the SDK. Only the endpoint depends on
                    // source.
                    if (aapd_zhifubao.isChecked()) {
                        if (source == 2) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("username", myAPPlication.getUsername());
                                json.put("memkey", myAPPlication.getKey());
                                json.put("paytype", "alipay");
                                json.put("money", recharge_money.getText().toString());
                                String encodedData = Encrypt.encode(json.toString());
                                Log.e("phonephonephone", encodedData);
                                OkHttpUtils.Post(RechargeActivity.this, encodedData, PayString.class, "pay/cashpay", handler, 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (source == 1) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("username", myAPPlication.getUsername());
                                json.put("memkey", myAPPlication.getKey());
                                json.put("paytype", "alipay");
                                json.put("money", recharge_money.getText().toString());
                                String encodedData = Encrypt.encode(json.toString());
                                Log.e("phonephonephone", encodedData);
                                OkHttpUtils.Post(RechargeActivity.this, encodedData, PayString.class, "pay/moneypay", handler, 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Adapter that lets the preset buttons call changebg. The cast holds because it is attached
     * only to TextViews.
     */
    class rechargeclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changebg((TextView) v);
        }
    }

    /**
     * Deserialises jsonData into a new instance of t using a fresh Gson object per call.
     */
    private static Object parseJson(String jsonData, Class<?> t) {
        Gson mGson = new Gson();
        return mGson.fromJson(jsonData, t);
    }

    /**
     * Runs on its own thread because PayTask.pay blocks until the Alipay flow ends. Its result
     * string goes back through handler under SDK_PAY_FLAG, so the UI work happens on the handler's
     * thread. It reads orderInfo, which case 2 sets before starting the thread.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RechargeActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            System.out.println(result + "---------------");
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }

    };

    /**
     * Created as a field initializer, so it is bound to the thread that builds the activity. Every
     * reply and SDK result funnels through here, keyed by message.what.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string into a result, a resultStatus and a
                    // memo. The status string alone decides the branch below.
                    PayResult payResult = new PayResult((String) message.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the SDK's memo, result and status are encoded and posted to
                        // the notice endpoint that matches source. With source 0, only the toast
                        // is shown.
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("result", resultInfo);
                        // Source 2 reports to paynotify/cashalipaynotice, and source 1 reports to
                        // paynotify/moneyalipaynotice.
                        if (source == 2) {
                            try {
                                JSONObject json = new JSONObject();
                                Log.e("memo", payResult.getMemo());
                                json.put("memo", payResult.getMemo());
                                json.put("result", payResult.getResult());
                                json.put("resultStatus", payResult.getResultStatus());
                                json.put("paytype", "alipay");
                                String encodedData = Encrypt.encode(json.toString());
                                Log.e("phone", encodedData);
                                Log.e("111", "-充值成功------");
                                OkHttpUtils.Post(RechargeActivity.this, encodedData, User.class, "paynotify/cashalipaynotice", handler, 3);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (source == 1) {
                            try {
                                JSONObject json = new JSONObject();
                                Log.e("memo", payResult.getMemo());
                                json.put("memo", payResult.getMemo());
                                json.put("result", payResult.getResult());
                                json.put("resultStatus", payResult.getResultStatus());
                                json.put("paytype", "alipay");
                                String encodedData = Encrypt.encode(json.toString());
                                OkHttpUtils.Post(RechargeActivity.this, encodedData, User.class, "paynotify/moneyalipaynotice", handler, 3);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {

                        if (TextUtils.equals(resultStatus, "9000")) {
                            EventBus.getDefault().post(new MiCoinPaySuccessEvent());
                        }
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }

                    }
                    break;
                }
                // Shows message.obj as toast text, so whatever sends code 1 must put a String in
                // obj.
                case 1:
                    ToastUtil.showText(RechargeActivity.this, (String) message.obj);
                    break;
                // Expects a PayString whose data is the signed Alipay order string. It is stored
                // in orderInfo before the worker thread starts, because payRunnable reads that
                // field.
                case 2:
                    PayString payString = (PayString) message.obj;
                    orderInfo = payString.getData();
                    System.out.println(orderInfo);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                // Expects a WeiXString whose urlcode holds the WeChat prepay fields. A null reply
                // is ignored without starting payment.
                case 3:
                    WeiXString whx = (WeiXString) message.obj;
                    if (whx == null) {
                        return;
                    }
                    // Passing null as the app id creates the API without naming an app. Each
                    // PayReq field is then copied from urlcode.
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                    PayReq req = new PayReq();

                    req.appId = whx.getUrlcode().getAppid();
                    req.partnerId = whx.getUrlcode().getPartnerid();
                    req.prepayId = whx.getUrlcode().getPrepayid();
                    // The WeChat app-pay request uses the fixed package value "Sign=WXPay" rather
                    // than a value from the server.
                    req.packageValue = "Sign=WXPay";

                    req.nonceStr = whx.getUrlcode().getNoncestr();
                    req.timeStamp = whx.getUrlcode().getTimestamp();
                    req.sign = whx.getUrlcode().getSign();
                    Log.e("sign", whx.getUrlcode().getSign());

                    // Hands the request to the WeChat client. This method returns without waiting
                    // for the payment result.
                    msgApi.sendReq(req);
                    break;
                // Opens the detail screen that matches source. With source 0, nothing happens.
                case 8:
                    if (source == 1) {
                        jump(MoneyDetailedActivity.class);
                    }
                    if (source == 2) {
                        jump(MoneyTDetailedActivity.class);
                    }
                    break;
                // Code 10 is treated as a timed-out request and shown to the user as a toast.
                case 10:
                    Toast.makeText(RechargeActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


}
