/*
 * Shows a month card screen and runs its purchase flow. initData reads membership flags from the
 * launching Intent and shows either the purchase panel or the expiry-time panel. The buy button
 * then either claims a daily voucher for members or opens an order popup. From the popup, the coin
 * balance is fetched, the user picks a method into the shared paytype field, and payRequest sends
 * one parameter map to either the WeChat endpoint or the shared coin/Alipay endpoint. Alipay and
 * WeChat SDK calls run on new threads, and the Alipay result returns through mHandlerPay; coin
 * payment first collects a password from a result-returning activity.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.UpDataWelfareEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.pop.PopCoupon;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MonthCardActivity extends MyBaseActivity {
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
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.layout_open_card)
    LinearLayout layoutOpenCard;
    @BindView(R.id.layout_show_time)
    LinearLayout layoutShowTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Request code for the password screen; onActivityResult acts only on this code, and only when
     * the result is RESULT_OK.
     */
    private final int PASSWORD_CODE = 0x0111;// 输入密码
    private TextView tvPopMoney;
    private TextView tvPopPayType;
    /**
     * Selected payment method, one of "alipay", "wxpay" or "moneypay". It starts as "alipay",
     * survives between popups, and decides both the label text and which endpoint payRequest
     * calls.
     */
    private String paytype = "alipay";
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Amount sent as the money parameter, shown in the order popup, and compared against the coin
     * balance before coin payment; nothing in this class changes it from 50.
     */
    private int payMoney = 50;
    private IWXAPI iwxapi;
    /**
     * Message what code used to route the Alipay thread's result into mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayTask alipay;
    /**
     * Coin balance kept as a string, stored by getMiCoin before selectPayPop displays it; payPop
     * parses it as a double for the balance check.
     */
    private String miCoin;
    /**
     * Filled from the password screen's result and sent as paypasswd only when paytype is
     * moneypay.
     */
    private String password;
    private PopCoupon popCoupon = new PopCoupon();
    /**
     * These three flags come as string extras from the launching Intent and are read once in
     * initData.
     */
    private String monthtime;
    private String ismonthvip;
    private String is_receive_vipvoucher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout draws behind a transparent status bar, which is why
        // initUI also makes the title bar background transparent and its text white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_month_card);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind because it toggles and fills bound views.
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        monthtime = getIntent().getStringExtra("monthtime");
        ismonthvip = getIntent().getStringExtra("ismonthvip");
        is_receive_vipvoucher = getIntent().getStringExtra("is_receive_vipvoucher");
        // Only the exact string "1" counts as a member; any other value, or a missing extra, shows
        // the purchase panel.
        if ("1".equals(ismonthvip)) {
            layoutShowTime.setVisibility(View.VISIBLE);
            layoutOpenCard.setVisibility(View.GONE);
            tvTime.setText(StringUtils.dateToStamp(Long.parseLong(monthtime)));
            // A member who has not claimed today's voucher ("0") keeps the buy button, relabelled
            // as a claim button; any other value hides it, so onViewClicked cannot reach
            // getmonthvipvoucher from it.
            if ("0".equals(is_receive_vipvoucher)) {
                tvBuy.setText("领取今日抵扣券");
            } else {
                tvBuy.setVisibility(View.GONE);
            }
        } else {
            layoutShowTime.setVisibility(View.GONE);
            layoutOpenCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        layoutTitleRoot.setBackgroundResource(R.color.transparent);
        tvLeftText.setTextColor(getIntColor(R.color.white));
        ivBack.setImageResource(R.drawable.white_back);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled password entry returns without paying, so a coin payment has to start again
        // from the popup.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PASSWORD_CODE:
                password = data.getStringExtra("password");
                // The password is stored before payRequest because payRequest reads it from the
                // field when paytype is moneypay.
                payRequest();
                break;
        }
    }

    /**
     * The password screen's result comes back to onActivityResult under PASSWORD_CODE, which then
     * calls payRequest.
     */
    private void sumbit() {
        startActivityForResult(new Intent(getApplicationContext(), InputGameRechargePWDActivity.class), PASSWORD_CODE);
    }

    /**
     * Builds the full-screen order popup showing payMoney and the current method. Tapping the
     * method row fetches the balance and opens selectPayPop. The pay button either pays directly
     * or, for coins, checks the balance and asks for a password first.
     */
    private void payPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = view.findViewById(R.id.tv_money);
        tvPopMoney.setText("" + payMoney);
        view.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMiCoin();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        tvPopPayType = view.findViewById(R.id.tv_pay_type);
        // Sets the label from paytype so a method chosen in an earlier popup is shown again.
        modifyPayType();
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("alipay".equals(paytype)) {
                    payRequest();

                } else if ("wxpay".equals(paytype)) {
                    payRequest();
                } else {
                    // Any paytype other than alipay or wxpay is treated as coin payment. miCoin is
                    // set here, because paytype only becomes moneypay in selectPayPop, which
                    // getMiCoin opens after storing the balance. Example: payMoney 50 against
                    // miCoin "30.5" gives 50.0 > 30.5, shows a toast and returns with the popup
                    // still open.
                    if (Double.parseDouble("" + payMoney) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    sumbit();
                }
                // Reached only after payment started or the password screen opened; the early
                // return above keeps the popup showing.
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * 修改支付方式文字显示
     */
    private void modifyPayType() {
        // tvPopPayType must already be inflated by payPop. selectPayPop's handlers also call this,
        // so the label of the order popup still open underneath is updated.
        if (paytype == null) return;
        if ("alipay".equals(paytype)) {
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(paytype)) {
            tvPopPayType.setText("微信");
        } else {
            tvPopPayType.setText("米币");
        }
    }

    /**
     * Builds the request map from the shared fields and picks the endpoint by paytype. Coin and
     * Alipay both use monthvippay and differ only by the added paypasswd; WeChat uses
     * wxmonthvippay. An unrecognised paytype sends nothing.
     */
    public void payRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("paytype", paytype);
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("encode", "1");
        map.put("money", payMoney + "");
        map.put("number", "1");
        map.put("encode", "1");
        if ("moneypay".equals(paytype)) {
            map.put("paypasswd", password);
            miCoinAndAliPay(map);
        } else if ("alipay".equals(paytype)) {
            miCoinAndAliPay(map);
        } else if ("wxpay".equals(paytype)) {
            wxCoinPay(map);
        }
    }

    private void wxCoinPay(Map<String, String> map) {
        // Bound to DESTROY so the response is dropped once the activity is gone. On status "200"
        // the order's urlcode object goes to toWXPay; other statuses are ignored without a
        // message.
        userApiService.wxmonthvippay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean value) {
                        if ("200".equals(value.getSendstatus())) {
                            toWXPay(value.getData().getUrlcode());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void miCoinAndAliPay(Map<String, String> map) {
        // One endpoint serves both Alipay and coin payments, so onNext branches on paytype when
        // the response arrives. The server message is shown for every response, whether it
        // succeeded or not.
        userApiService.monthvippay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onNext(AlPayGameReChargeBean value) {
                        if ("200".equals(value.getSendstatus())) {
                            if ("alipay".equals(paytype)) {
                                // For Alipay the urlcode is the order string passed to PayTask;
                                // the outcome arrives later through mHandlerPay.
                                aliPay(value.getData().getUrlcode());
                            } else if ("wxpay".equals(paytype)) {
                            } else if ("moneypay".equals(paytype)) {
                                // A coin payment completes with this response, so success posts
                                // UpDataWelfareEvent for subscribers to refresh and closes this
                                // screen.
                                EventBus.getDefault().post(new UpDataWelfareEvent());
                                finish();
                            }
                        }
                        ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls islogin to read the coin balance, then opens the method picker. A "500" status with
     * the not-logged-in message opens LoginActivity instead. Like the payment calls, this
     * request is bound to the activity lifecycle.
     */
    public void getMiCoin() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel value) {
                        if ("200".equals(value.getSendstatus())) {
                            miCoin = value.getData().getMoney();
                            selectPayPop();
                        } else if ("500".equals(value.getSendstatus()) && "未登陆用户".equals(value.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the app id from the server response with the WeChat API, then sends a PayReq on a
     * new thread. Every field except packageValue comes from the server bean, and timeStamp is
     * converted to a string. No result callback is wired in this class.
     */
    private void toWXPay(WxGameReChareBean.DataBean.UrlcodeBean bean) {
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(bean.getAppid());

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Full-screen method picker that highlights the current paytype. Each row sets paytype, swaps
     * the icons, closes the picker and refreshes the order popup's label. The coin row shows the
     * balance fetched by getMiCoin.
     */
    private void selectPayPop() {
        View view = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                // Closing without a choice still refreshes the label, which then shows the
                // unchanged paytype.
                modifyPayType();
            }
        });
        final ImageView ivAlipay = view.findViewById(R.id.iv_alipay);
        final ImageView ivWxPay = view.findViewById(R.id.iv_wx_pay);
        final ImageView ivMoneyPay = view.findViewById(R.id.iv_moneypay);
        ivAlipay.setImageResource(R.drawable.game_un_select);
        ivWxPay.setImageResource(R.drawable.game_un_select);
        ivMoneyPay.setImageResource(R.drawable.game_un_select);

        if ("alipay".equals(paytype)) {
            ivAlipay.setImageResource(R.mipmap.select_pre);
        } else if ("wxpay".equals(paytype)) {
            ivWxPay.setImageResource(R.mipmap.select_pre);
        } else if ("moneypay".equals(paytype)) {
            ivMoneyPay.setImageResource(R.mipmap.select_pre);
        }
        view.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "alipay";
                ivAlipay.setImageResource(R.mipmap.select_pre);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        view.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "wxpay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.mipmap.select_pre);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        view.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });
        final TextView moneyPay = view.findViewById(R.id.tv_moneypay);
        moneyPay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * 支付宝支付结果处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 on aliPay's thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this status opens the success screen and posts the refresh event;
                        // any other status is dropped without a message, and this screen stays
                        // open.
                        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new UpDataWelfareEvent());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it is called on a new thread. Its result
     * map is posted to mHandlerPay with what SDK_PAY_FLAG, which handles it on the main thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                alipay = new PayTask(MonthCardActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }


    /**
     * Both bound views route here. The buy button claims the voucher for members and opens the
     * order popup otherwise, matching the label set in initData.
     */
    @OnClick({R.id.layout_back, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_buy:
                if ("1".equals(ismonthvip)) {
                    getmonthvipvoucher();
                } else {
                    payPop();
                }
                break;
        }
    }

    //领取抵扣券
    private void getmonthvipvoucher() {
        // Sends MyAPPlication.encode rather than the literal "1" used by the payment calls. On
        // "200" it shows the coupon popup, hides the buy button so the voucher cannot be claimed
        // twice from this screen, and posts UpDataWelfareEvent; otherwise it shows the server
        // message.
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        userApiService.getmonthvipvoucher(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean value) {
                        if ("200".equals(value.getSendstatus())) {

                            popCoupon.showPop(layoutRoot, MonthCardActivity.this);
                            tvBuy.setVisibility(View.GONE);
                            EventBus.getDefault().post(new UpDataWelfareEvent());
                            fileList();
                        } else {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
