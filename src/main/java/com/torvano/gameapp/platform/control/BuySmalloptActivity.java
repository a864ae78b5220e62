/*
 * Runs the confirm-and-pay screen for buying a small account. onCreate binds the views, registers
 * with EventBus and preselects Alipay, then starts two independent requests: the listing details,
 * which fill money, and the account info, which fills miCoin. The buy button goes through sumbit
 * and payRequest to one of three channel methods. The balance channel first detours through a
 * password screen and resumes in onActivityResult. An Alipay result comes back through mHandlerPay
 * on the main thread, and a WeChat result comes back as a PaySuccessEvent that counts only while
 * isWxPaying is set. All three channels end in paySuccess.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.event.SmallPaySuccessEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.SmallCDetailsBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认购买小号: shows the listing given by the "infoid" extra (xcaccount/xcinfo) and the account
 * that will receive it (the "account" extra), lets the user pick Alipay, WeChat or the mi-coin
 * balance (auth/islogin gives the balance), and buys it through xcaccount/buyxcinfo. The mi-coin
 * path asks the pay password first (InputGameRechargePWDActivity). A completed payment posts
 * SmallPaySuccessEvent, which closes the listing and account screens and refreshes the market,
 * and closes this screen.
 */
public class BuySmalloptActivity extends MyBaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so initUI and initData may use
     * them only after that call.
     */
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
    @BindView(R.id.mini_image)
    ImageView miniImage;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * The OnClick list binds the surrounding layout_ali, layout_wx and layout_mi rows, not these
     * boxes; their checked state is set through setPayType.
     */
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.cb_mi)
    CheckBox cbMi;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_game_title)
    TextView tvGameTitle;
    @BindView(R.id.tv_mi_price)
    TextView tvMiPrice;
    @BindView(R.id.layout_mi)
    LinearLayout layoutMi;
    @BindView(R.id.layout_ali)
    LinearLayout layoutAli;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;

    /**
     * Both services are created when the activity instance is constructed and are reused for every
     * request on this screen.
     */
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    /**
     * Listing to buy, from the "infoid" extra.
     */
    private String infoid;
    /**
     * Bound small account that receives the listing, from the "account" extra; sent as
     * xc_username.
     */
    private String account;
    /**
     * Price from the xcinfo reply; null until it arrives, and buying waits for it.
     */
    private String money;
    /**
     * Mi-coin balance from auth/islogin; null until it arrives.
     */
    private String miCoin;
    /**
     * One of "alipay", "wxpay" or "moneypay", as xcaccount/payorder takes it; sent as paytype.
     */
    private String paytype = "alipay";
    /**
     * Pay password returned by the password screen; only sent on the mi-coin path.
     */
    private String password;
    /**
     * Request code for the password screen; onActivityResult acts only on a result carrying this
     * code.
     */
    private final int PASSWORD_CODE = 0X111;
    /**
     * Created inside the Alipay worker thread for each payment, not at construction.
     */
    private PayTask alipay;
    /**
     * Created in toWXPay and registered there with the appid taken from the server reply.
     */
    private IWXAPI iwxapi;
    /**
     * True while a WeChat payment started here is open, so a PaySuccessEvent is taken as its
     * result.
     */
    private boolean isWxPaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_smallopt);
        // Binding has to come before initUI, which writes to the bound title views straight away.
        ButterKnife.bind(this);
        // Registration makes wxPaySuccessEvent reachable; onDestroy removes it again.
        EventBus.getDefault().register(this);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "确认订单";
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
        // Starting on Alipay keeps paytype and the three checkboxes in agreement before the user
        // picks anything.
        setPayType("alipay");
    }

    @Override
    public void initData() {
        super.initData();
        infoid = getIntent().getStringExtra("infoid");
        account = getIntent().getStringExtra("account");
        // The account text is shown at once; if the extra is missing, account stays null and
        // sumbit refuses to buy.
        tvAccount.setText(account);
        // The two requests run at the same time and can finish in either order, because each one
        // fills only its own fields.
        getData();
        getMiCoin();
    }

    /**
     * Fills the listing part of the page from xcaccount/xcinfo.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("infoid", infoid);
        params.put("encode", "1");
        smallTradeApiService.xcinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SmallCDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<SmallCDetailsBean>() {
                    @Override
                    public void onNext(SmallCDetailsBean bean) {
                        if (bean.getData() != null) {
                            SmallCDetailsBean.DataBean dataBean = bean.getData();
                            // The mini image is preferred, and the game icon is used when it is
                            // null or empty; for example, mini_image "" loads the icon.
                            String image = TextUtils.isEmpty(dataBean.getMini_image()) ? dataBean.getGame_icon() : dataBean.getMini_image();
                            GlideUtils.loadImage(BuySmalloptActivity.this, image, miniImage);
                            tvGameTitle.setText(dataBean.getTitle());
                            // The server name is appended after two spaces only if it is
                            // non-empty; for example, gamename "GameA" with servername "S1" shows
                            // "GameA  S1", and with no servername it shows "GameA".
                            tvGameName.setText(dataBean.getGamename() + (TextUtils.isEmpty(dataBean.getServername()) ? "" : "  " + dataBean.getServername()));
                            tvPrice.setText("¥" + dataBean.getMoney());
                            tvContent.setText(dataBean.getContent());
                            // money is set only when data is present, so a reply without data
                            // leaves buying blocked by the null check in sumbit.
                            money = dataBean.getMoney();
                        } else if (!TextUtils.isEmpty(bean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only NetObserver's own error handling runs, so money stays null and the
                        // buy button keeps showing the loading toast.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the mi-coin balance shown beside the mi-coin choice.
     */
    private void getMiCoin() {
        Map<String, String> params = new HashMap<>();
        params.put("encode", "1");
        userApiService.islogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IsLoginModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        // Only status "200" with data updates the balance. Otherwise miCoin stays
                        // null, and sumbit then skips its local balance check.
                        if ("200".equals(isLoginModel.getSendstatus()) && isLoginModel.getData() != null) {
                            miCoin = isLoginModel.getData().getMoney();
                            tvMiPrice.setText("（余额" + miCoin + "）");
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

    @OnClick({R.id.layout_back, R.id.layout_ali, R.id.layout_wx, R.id.layout_mi, R.id.tv_buy})
    public void onViewClicked(View view) {
        // The switch uses the clicked view's id; any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_ali:
                setPayType("alipay");
                break;
            case R.id.layout_wx:
                setPayType("wxpay");
                break;
            case R.id.layout_mi:
                setPayType("moneypay");
                break;
            case R.id.tv_buy:
                sumbit();
                break;
        }
    }

    /**
     * Keeps the three checkboxes exclusive and in step with paytype.
     */
    private void setPayType(String type) {
        paytype = type;
        // Comparing against literals keeps exactly one box checked for each of the three values
        // written by the click handler.
        cbAli.setChecked("alipay".equals(type));
        cbWx.setChecked("wxpay".equals(type));
        cbMi.setChecked("moneypay".equals(type));
    }

    /**
     * The mi-coin path checks the balance and asks for the pay password first (continued in
     * onActivityResult); Alipay and WeChat go straight to payRequest.
     */
    private void sumbit() {
        // Checked before the price so a missing receiving account is reported even while the
        // listing is still loading.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showText(getApplicationContext(), "请选择接收小号的账号");
            return;
        }
        if (money == null) {
            ToastUtil.showText(getApplicationContext(), "商品信息加载中，请稍后");
            return;
        }
        if ("moneypay".equals(paytype)) {
            try {
                // For example, money "30.00" and miCoin "25.5" give 30.0 > 25.5, so the purchase
                // stops here. If miCoin is null, this local check is skipped and the balance is
                // checked only after the request is sent.
                if (miCoin != null && Double.parseDouble(money) > Double.parseDouble(miCoin)) {
                    ToastUtil.showText(getApplicationContext(), "米币余额不足");
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The flow pauses here; payRequest runs only from onActivityResult once the password
            // screen returns OK with data.
            startActivityForResult(new Intent(getApplicationContext(), InputGameRechargePWDActivity.class), PASSWORD_CODE);
        } else {
            payRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data ends the purchase quietly, with no request
        // and no toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PASSWORD_CODE) {
            // The password is kept in a field because payRequest reads it only on the balance
            // path.
            password = data.getStringExtra("password");
            payRequest();
        }
    }

    /**
     * Sends infoid, xc_username, paytype and encode, plus paypasswd on the mi-coin path, to
     * xcaccount/buyxcinfo through the variant whose reply fits the channel.
     */
    private void payRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("infoid", infoid);
        params.put("xc_username", account);
        params.put("paytype", paytype);
        params.put("encode", "1");
        // paypasswd is added only for the balance channel; the other two channels send the same
        // four base parameters.
        if ("moneypay".equals(paytype)) {
            params.put("paypasswd", password);
            miCoinPay(params);
        } else if ("alipay".equals(paytype)) {
            aliCoinPay(params);
        } else {
            wxCoinPay(params);
        }
    }

    /**
     * Pays from the mi-coin balance in one call; status "200" completes the purchase.
     */
    private void miCoinPay(Map<String, String> map) {
        smallTradeApiService.buyxcinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<QQReChargeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQReChargeBean>() {
                    @Override
                    public void onNext(QQReChargeBean qqReChargeBean) {
                        // The server message is toasted for every reply, whether it succeeded or
                        // not.
                        ToastUtil.showText(getApplicationContext(), qqReChargeBean.getSendmsg());
                        // Any status other than "200" leaves the screen open so the user can try
                        // again.
                        if ("200".equals(qqReChargeBean.getSendstatus())) {
                            paySuccess();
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
     * Asks for an Alipay order string and hands it to the Alipay SDK. "400" also opens the login
     * screen.
     */
    private void aliCoinPay(Map<String, String> map) {
        smallTradeApiService.buyxcinfoForAli(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AlPayGameReChargeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onNext(AlPayGameReChargeBean alPayGameReChargeBean) {
                        // Both the status and the data are required; a "200" without data falls to
                        // the last branch and only shows the message.
                        if ("200".equals(alPayGameReChargeBean.getSendstatus()) && alPayGameReChargeBean.getData() != null) {
                            aliPay(alPayGameReChargeBean.getData().getUrlcode());
                        } else if ("400".equals(alPayGameReChargeBean.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), alPayGameReChargeBean.getSendmsg());
                            // A "400" reply shows its message and opens the login screen, while
                            // this screen stays open underneath.
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), alPayGameReChargeBean.getSendmsg());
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
     * The what-code that marks a message as an Alipay result, matched in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread and reports through
     * mHandlerPay.
     */
    private void aliPay(final String urlcode) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // A new PayTask is built on the worker thread for each payment and stored in
                // alipay.
                alipay = new PayTask(BuySmalloptActivity.this);
                Map<String, String> result = alipay.payV2(urlcode, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // Posting to mHandlerPay carries the result map from the worker thread back to the
                // main thread.
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks for WeChat prepay fields and sends them to the WeChat client; WXPayEntryActivity posts
     * PaySuccessEvent when it succeeds.
     */
    private void wxCoinPay(Map<String, String> map) {
        smallTradeApiService.buyxcinfoForWx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WxGameReChareBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean wxGameReChareBean) {
                        if ("200".equals(wxGameReChareBean.getSendstatus()) && wxGameReChareBean.getData() != null) {
                            // The urlcode object holds the prepay fields copied into PayReq; a
                            // null one makes toWXPay return without doing anything.
                            toWXPay(wxGameReChareBean.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), wxGameReChareBean.getSendmsg());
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

    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
        // Returning here leaves isWxPaying false, so a later PaySuccessEvent is not taken as this
        // screen's result.
        if (bean == null) {
            return;
        }
        // The flag is set before the request goes out so that the success event posted afterwards
        // is credited to this purchase.
        isWxPaying = true;
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // packageValue is the fixed "Sign=WXPay" used for WeChat app payments; every other
                // field comes from the server reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                // Concatenating with "" turns the timestamp into the string PayReq expects; for
                // example, 1500 becomes "1500".
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Result of the WeChat payment started here (WXPayEntryActivity posts it on success).
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        // The flag is cleared before paySuccess, so a second PaySuccessEvent cannot run the
        // success path twice.
        if (isWxPaying) {
            isWxPaying = false;
            paySuccess();
        }
    }

    /**
     * Tells the listing page, the account picker and the market that the listing is bought, and
     * closes.
     */
    private void paySuccess() {
        // The event is posted before finish, so screens subscribed to SmallPaySuccessEvent react
        // in the same step that closes this one.
        EventBus.getDefault().post(new SmallPaySuccessEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed screen from still receiving PaySuccessEvent.
        EventBus.getDefault().unregister(this);
    }
}
