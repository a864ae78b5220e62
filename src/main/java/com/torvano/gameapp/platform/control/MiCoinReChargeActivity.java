/*
 * Platform coin (米币) top-up, opened by the web pages' startMiCoin bridge and by the coin page.
 * The user picks a preset amount or types one, and Alipay or WeChat. The order comes from
 * pay/moneypay (paytype, money): for Alipay its urlcode is the order string handed to PayTask, for
 * WeChat an object handed to the WeChat API. A paid Alipay order posts MiCoinPaySuccessEvent; a paid
 * WeChat order comes back through WXPayEntryActivity, which posts it as well. Either way this
 * screen closes, and the screens that show the balance reload.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.MiCoinPaySuccessEvent;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 米币充值activity
 */
public class MiCoinReChargeActivity extends MyBaseActivity {

    /**
     * The only what value mHandlerPay acts on; other messages are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The preset amounts, in the order of the preset views.
     */
    private static final String[] AMOUNTS = {"10", "20", "30", "50", "100", "200", "300", "500"};
    /**
     * Must have the same length and order as AMOUNTS, because the view at index i fills in
     * AMOUNTS[i]. For example, the fourth view enters "50".
     */
    private static final int[] AMOUNT_IDS = {R.id.tv_recharge_10, R.id.tv_recharge_20, R.id.tv_recharge_30,
            R.id.tv_recharge_50, R.id.tv_recharge_100, R.id.tv_recharge_200, R.id.tv_recharge_300,
            R.id.tv_recharge_500};

    /**
     * Filled in initUI in AMOUNT_IDS order, so a list index equals the preset index that
     * selectAmount highlights.
     */
    private List<TextView> amountViews = new ArrayList<>();
    private EditText etMoney;
    private LinearLayout layoutAlipay, layoutWxpay;
    private ImageView ivAlipay, ivWxpay;
    private TextView tvSumbit;
    /**
     * "alipay" or "wxpay"; Alipay is preselected.
     */
    private String paytype = "alipay";
    /**
     * Set while a preset fills the amount field, so the watcher does not clear the preset again.
     */
    private boolean fromPreset = false;
    /**
     * Created anew on each WeChat order in toWXPay and read by the pay thread that method starts.
     */
    private IWXAPI iwxapi;
    /**
     * One service instance serves both the Alipay and the WeChat order requests.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_coin_recharge);
        // Registered before any order, so a success event posted from another screen reaches
        // miCoinPaySuccess. onDestroy unregisters so that the bus no longer holds the destroyed
        // activity.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "米币充值";
        initActionBar(true, "米币充值", null);
        for (int id : AMOUNT_IDS) {
            amountViews.add((TextView) findViewById(id));
        }
        etMoney = findViewById(R.id.et_recharge_money);
        layoutAlipay = findViewById(R.id.layout_alipay);
        layoutWxpay = findViewById(R.id.layout_wxpay);
        ivAlipay = findViewById(R.id.iv_alipay);
        ivWxpay = findViewById(R.id.iv_wxpay);
        tvSumbit = findViewById(R.id.tv_sumbit);
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the Alipay icon and clears every preset highlight, matching the field defaults.
        selectPayType("alipay");
        selectAmount(-1);
    }

    @Override
    public void setListener() {
        super.setListener();
        for (int i = 0; i < amountViews.size(); i++) {
            final int index = i;
            amountViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText fires afterTextChanged at once, and that call would clear the
                    // highlight. The flag makes the watcher skip that call, and it is cleared
                    // before selectAmount highlights the tapped preset.
                    fromPreset = true;
                    etMoney.setText(AMOUNTS[index]);
                    // Puts the cursor after the amount so that typing continues at the end.
                    etMoney.setSelection(etMoney.getText().length());
                    fromPreset = false;
                    selectAmount(index);
                }
            });
        }
        // Typing an amount drops the preset highlight.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any user edit, even retyping a preset's value, clears the highlight; only the
                // amount field's text is sent by sumbit.
                if (!fromPreset) {
                    selectAmount(-1);
                }
            }
        });
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType("alipay");
            }
        });
        layoutWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType("wxpay");
            }
        });
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                sumbit();
            }
        });
    }

    /**
     * Highlights the preset at index; -1 clears every highlight.
     */
    private void selectAmount(int index) {
        // Example: index 2 gives the "30" view the main colour with white text and resets the
        // other seven; -1 matches no index, so all eight are reset.
        for (int i = 0; i < amountViews.size(); i++) {
            TextView view = amountViews.get(i);
            if (i == index) {
                view.setBackgroundColor(getIntColor(R.color.torvano_main_color));
                view.setTextColor(getIntColor(R.color.white));
            } else {
                view.setBackgroundColor(getIntColor(R.color.white));
                view.setTextColor(getIntColor(R.color.text_color));
            }
        }
    }

    private void selectPayType(String type) {
        paytype = type;
        // Only the two literal values mark an icon; any other value is still stored but leaves
        // both icons unselected.
        ivAlipay.setImageResource("alipay".equals(type) ? R.mipmap.select_pre : R.drawable.game_un_select);
        ivWxpay.setImageResource("wxpay".equals(type) ? R.mipmap.select_pre : R.drawable.game_un_select);
    }

    private void sumbit() {
        // The trimmed text itself is sent, not the parsed number, so " 50 " goes out as "50" and
        // "50.5" stays "50.5".
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showText(getApplicationContext(), "请输入充值金额");
            return;
        }
        double value;
        // Parsing only validates the input. Double.parseDouble also accepts forms such as "1e2",
        // which pass and are sent as typed.
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            ToastUtil.showText(getApplicationContext(), "请输入正确的充值金额");
            return;
        }
        // Zero and negative amounts stop here; for example, "0.00" parses to 0 and is rejected.
        if (value <= 0) {
            ToastUtil.showText(getApplicationContext(), "充值金额必须大于0");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("paytype", paytype);
        map.put("money", money);
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("encode", "1");
        // Any paytype other than "wxpay" is ordered as Alipay.
        if ("wxpay".equals(paytype)) {
            wxPay(map);
        } else {
            aliPayOrder(map);
        }
    }

    private void aliPayOrder(Map<String, String> map) {
        userApiService.moneypayByAlipay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AlPayGameReChargeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onNext(AlPayGameReChargeBean value) {
                        // Without status "200" and data, the server message is shown and no
                        // payment starts.
                        if ("200".equals(value.getSendstatus()) && value.getData() != null) {
                            aliPay(value.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void wxPay(Map<String, String> map) {
        userApiService.moneypayBywx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WxGameReChareBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean value) {
                        // WeChat needs the nested urlcode object, so its presence is checked too
                        // before toWXPay reads its fields.
                        if ("200".equals(value.getSendstatus()) && value.getData() != null
                                && value.getData().getUrlcode() != null) {
                            toWXPay(value.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the app id from the order with the WeChat API and sends the pay request; the result
     * arrives in WXPayEntryActivity.
     */
    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
        // A new API object is created per order, and registerApp uses the app id the server sent
        // with that order.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // The fixed package value of the WeChat app pay request; the other fields come
                // from the server's order.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                // The timestamp is turned into a string for the request field.
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };
        // sendReq runs on a new thread, and its outcome does not come back to this method.
        new Thread(payRunnable).start();
    }

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it runs on its own thread and hands its
     * result to mHandlerPay.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MiCoinReChargeActivity.this);
                // The second argument true lets the Alipay SDK show its loading UI while the call
                // blocks.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", String.valueOf(result));
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back through the handler so that the toasts and the event post
                // happen on the main thread.
                mHandlerPay.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may show
     * toasts.
     */
    private Handler mHandlerPay = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // PayResult reads the status out of the raw map that payV2 returned.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 9000 代表支付成功, 8000 代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    // Posting instead of calling finish directly lets this screen and every other
                    // registered subscriber react to the same success.
                    EventBus.getDefault().post(new MiCoinPaySuccessEvent());
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // A pending result leaves the screen open and posts no event; only a confirmed
                    // payment closes it.
                    Toast.makeText(getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * A paid order (posted above for Alipay, by WXPayEntryActivity for WeChat) closes this screen.
     */
    @Subscribe
    public void miCoinPaySuccess(MiCoinPaySuccessEvent event) {
        // Only closes the screen; any reload of the balance happens in other subscribers.
        finish();
    }
}
