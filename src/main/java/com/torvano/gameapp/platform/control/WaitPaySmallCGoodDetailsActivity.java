/*
 * Shows a small-account listing that the user has ordered but not yet paid for, counts down to the
 * payment deadline, and lets the user cancel the order, download the game, share the listing or
 * pay for it. The intent extras read in initData drive everything: info selects the listing,
 * end_paytime feeds the countdown, and order_id goes to the cancel and pay endpoints. getData
 * fills the views and stores money, which the payment popup shows and checks against the balance.
 * Paying runs payPop, then optionally getMiCoin and selectPayPop (which set the shared paytype
 * field), then sumbit and payRequest, which branches to the mi-coin, Alipay or WeChat request. The
 * mi-coin path first detours through a password screen via onActivityResult. Successful payments
 * post an EventBus event and finish the activity.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SellSmallCImageAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.BuyRefreshEvent;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.SmallPaySuccessEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.ShareInfoBean;
import com.torvano.gameapp.platform.model.SmallCDetailsBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.torvano.gameapp.platform.widget.alipay.PasswordKeypad;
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
import org.litepal.LitePal;

/**
 * 待支付的小号商品详情
 */

public class WaitPaySmallCGoodDetailsActivity extends MyBaseActivity {
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_small_name)
    TextView tvSmallName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_game_photo)
    RoundedImageView ivGamePhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_verify_name)
    TextView tvVerifyName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.iv_wx_friend_share)
    ImageView ivWxFriendShare;
    @BindView(R.id.iv_wx_share)
    ImageView ivWxShare;
    @BindView(R.id.iv_qq_share)
    ImageView ivQqShare;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_small_title)
    TextView tvSmallTitle;
    @BindView(R.id.tv_small_create_desc)
    TextView tvSmallCreateDesc;
    /**
     * Deadline as a string of whole seconds since the epoch; setCountDown multiplies it by 1000 to
     * compare with System.currentTimeMillis().
     */
    private String end_paytime;
    /**
     * Kept as a field so onTick can cancel itself and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Stays null until the xcinfo response arrives; share() and down() check for null.
     */
    private SmallCDetailsBean.DataBean dataBean;
    /**
     * Both popup views are reassigned each time payPop inflates a new popup, so modifyPayType
     * always writes into the most recent one.
     */
    private TextView tvPopMoney;
    private TextView tvPopPayType;

    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private String infoid = "";
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    /**
     * Set only by getMiCoin; the mi-coin branch of the pay button parses it with
     * Double.parseDouble.
     */
    private String miCoin;
    /**
     * Price string taken from the details response; shown in the payment popup and parsed as a
     * double for the balance check.
     */
    private String money;
    /**
     * Share link and image from sharexcinfo; share() does nothing until this is set.
     */
    private ShareInfoBean.DataBean shareInfoDataBean;
    private SellSmallCImageAdapter adapter;
    /**
     * One of "alipay", "wxpay" or "moneypay", starting at "alipay"; it is read by sumbit,
     * payRequest and modifyPayType and sent to the server unchanged as the paytype parameter.
     */
    private String paytype = "alipay";
    private PayTask alipay;
    private IWXAPI iwxapi;
    private PasswordKeypad mKeypad;
    /**
     * Launch flag: when true, initUI opens the payment popup without waiting for a tap.
     */
    private boolean isPay;
    /**
     * Identifies the pending order for both cancelorder and every pay endpoint.
     */
    private String order_id;
    /**
     * Request code matched in onActivityResult to pick out the result of the password screen.
     */
    private final int PASSWORD_CODE = 0X111;
    /**
     * Filled from the password screen's result and sent as paypasswd only on the mi-coin path.
     */
    private String password;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_paybuy_small_c_goods_details);
        // Binding has to come before initUI and initData, because both touch the @BindView fields.
        ButterKnife.bind(this);

        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        // This placeholder title is overwritten with the listing title once getData's first
        // response arrives.
        tvTitle.setText("商品详情");
        tvRight.setText("交易需知");
        tvRight.setVisibility(View.VISIBLE);
        tvLeftText.setText(getLeftText());

        viewLine.setVisibility(View.VISIBLE);

        mKeypad = new PasswordKeypad();
        // The keypad is configured for a six-digit password.
        mKeypad.setPasswordCount(6);

        adapter = new SellSmallCImageAdapter(R.layout.item_sell_small_c_image, new ArrayList<>());
        // Screenshots scroll horizontally in a single row.
        rvImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.HORIZONTAL, false));
        rvImage.setAdapter(adapter);
        // A tap opens the photo viewer with the whole image list and the tapped index, so the
        // viewer can start at that picture.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> data = (ArrayList<String>) adapter.getData();
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", data);
                intent.putExtra("postion", position);
                startActivity(intent);
            }
        });

        // Callers that already intend to pay pass isPay=true so the popup appears on entry.
        isPay = getIntent().getBooleanExtra("isPay", false);
        if (isPay) {
            // Posting through a view with a short delay runs payPop after the current layout pass,
            // so layoutRoot is attached before the popup anchors to it; at that point money may
            // still be unset (getData fills the popup's amount when it comes).
            rvImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    payPop();
                }
            }, 80);
        }
    }

    /**
     * Reads the launch extras, starts the countdown, then requests the listing details and share
     * info.
     */
    @Override
    public void initData() {
        super.initData();
        infoid = getIntent().getStringExtra("info");
        end_paytime = getIntent().getStringExtra("end_paytime");
        order_id = getIntent().getStringExtra("order_id");
        // end_paytime must be present and numeric, because Long.parseLong throws on null or
        // non-digit text.
        setCountDown(end_paytime);
        getData();
    }

    /**
     * Example: a deadline 90 seconds ahead gives countdown = 90000 ms, so the timer ticks about
     * once per second with 90000, 89000 and so on remaining; a deadline already passed gives a
     * negative value, hides the pay button and creates no timer.
     */
    private void setCountDown(String end_paytime) {
        long countdown = Long.parseLong(end_paytime) * 1000 - System.currentTimeMillis();
        if (countdown < 0) {
            tvPay.setVisibility(View.GONE);
            return;
        }

        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long l) {
                // Milliseconds are truncated to whole seconds before formatting, so 89500 becomes
                // 89.
                String s = StringUtils.remainingTime((int) (l / 1000));
                if (l < 0) {
                    countDownTimer.cancel();
                    tvPay.setVisibility(View.GONE);
                } else {
                    // The first three characters of the formatted string are dropped, so the
                    // button shows "支付" followed by the rest; this needs the formatted string to
                    // be at least three characters long.
                    tvPay.setText("支付" + s.substring(3, s.length()));
                }
            }

            @Override
            public void onFinish() {
                tvPay.setVisibility(View.GONE);

            }
        };
        countDownTimer.start();


    }

    /**
     * Both requests share one params map and run at the same time, so either response may arrive
     * first. bindUntilEvent(DESTROY) disposes them if the activity is destroyed before they
     * return.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("infoid", infoid);
        params.put("encode", "1");
        smallTradeApiService.xcinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<SmallCDetailsBean>() {
                    @Override
                    public void onNext(SmallCDetailsBean bean) {
                        // When data is null, the views keep their layout defaults and dataBean
                        // stays null.
                        if (bean.getData() != null) {
                            dataBean = bean.getData();
                            tvPrice.setText("¥" + dataBean.getMoney());
                            GlideUtils.loadImage(WaitPaySmallCGoodDetailsActivity.this, dataBean.getGame_icon(), ivGamePhoto);
                            tvName.setText(dataBean.getGamename());
                            // The listing title replaces the toolbar's default title and is also
                            // shown in tvSmallTitle below.
                            tvTitle.setText(dataBean.getTitle());
                            tvSmallName.setText(dataBean.getXc_name());
                            tvStatus.setText(dataBean.getXc_status());
                            adapter.setNewData(dataBean.getImages());
                            tvDesc.setText(dataBean.getContent());
                            tvServiceName.setText(dataBean.getServername());
                            tvSmallTitle.setText(dataBean.getTitle());
                            tvVerifyName.setText(dataBean.getVerify_name());

                            // Taken from the same response as the visible price, so the popup
                            // amount matches the label.
                            money = bean.getData().getMoney();
                            // A pay popup opened before the details came shows the amount now.
                            if (tvPopMoney != null) tvPopMoney.setText(money);

                            // Example: create_day 12 and xc_paymoney 300 give
                            // "此小号已创建12天，累计充值300元".
                            tvSmallCreateDesc.setText("此小号已创建" + dataBean.getCreate_day() + "天，累计充值" + dataBean.getXc_paymoney() + "元");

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

        // Only the data object is kept; share() is the only reader.
        smallTradeApiService.sharexcinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<ShareInfoBean>() {
                    @Override
                    public void onNext(ShareInfoBean bean) {
                        if (bean.getData() != null) {
                            shareInfoDataBean = bean.getData();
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
     * One handler serves every clickable view in the toolbar and bottom bar and dispatches on the
     * view id.
     */
    @OnClick({R.id.layout_back, R.id.tv_right, R.id.tv_cancel, R.id.tv_download, R.id.tv_pay, R.id.iv_wx_share, R.id.iv_qq_share, R.id.iv_wx_friend_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(getApplicationContext(), HomeActivityWebActivity.class);
                // The trading-rules page URL is built from the base address in OkHttpUtils.URL.
                intent.putExtra("url", OkHttpUtils.URL + "phtml/xcinforule");
                startJoinParamActivity(intent);
                break;
            case R.id.tv_cancel:
                // Cancels the order given by the intent's order_id; this screen itself stays open.
                cancelorder(order_id);
                break;
            case R.id.tv_download:
                //下载
                down();
                break;
            case R.id.tv_pay:
                //支付
                payPop();
                break;
            case R.id.iv_wx_friend_share:
                //朋友圈
                share(WechatMoments.NAME);
                break;
            case R.id.iv_wx_share:
                //微信
                share(Wechat.NAME);
                break;
            case R.id.iv_qq_share:
                //qq
                share(QQ.NAME);
                break;
        }
    }

    /**
     * Records the game's download in the LitePal table and starts ApkDownLoadService with a new
     * bean carrying the game's URL, icon, name and appid.
     */
    private void down() {
        // 详情尚未加载完成时无法下载
        if (dataBean == null) return;
        new DownLoadServiceToListEvent();
        ApkDownLoadBean bean = new ApkDownLoadBean();
        bean.setUrl(dataBean.getGame_downurl());
        bean.setImageUrl(dataBean.getGame_icon());
        bean.setApkName(dataBean.getGamename() + "  小c");
        bean.setDownloadProgress(0);
        bean.setStart(true);
        bean.setAppid(dataBean.getAppid());
        // The stored downloads are matched by URL. A match is flagged as started and saved again,
        // so no second row is added for the same package.
        List<ApkDownLoadBean> all = LitePal.findAll(ApkDownLoadBean.class);
        boolean isStart = false;
        for (ApkDownLoadBean apkDownLoadBean : all) {
            // getUrl() is called on each stored record, so every saved row needs a non-null URL.
            if (apkDownLoadBean.getUrl().equals(bean.getUrl())) {
                apkDownLoadBean.setStart(true);
                apkDownLoadBean.save();
                isStart = true;
                break;
            }
        }
        // A new row is saved only when no stored record has the same URL.
        if (!isStart) {
            bean.setStart(true);
            bean.save();
        }
        ToastUtil.showText(getApplicationContext(), bean.getApkName() + "开始下载");
        Intent intent = new Intent(getApplicationContext(), ApkDownLoadService.class);
        // The service always receives the newly built bean, with progress reset to 0, even when an
        // existing row was updated instead.
        intent.putExtra("bean", bean);
        startService(intent);
    }

    /**
     * Shares the listing to one preselected platform. Nothing happens until both the details and
     * the share info have loaded.
     */
    private void share(String platform) {
        if (dataBean == null || shareInfoDataBean == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // Setting the platform sends the share straight to that platform instead of showing the
        // platform picker.
        oks.setPlatform(platform);

        final String url = shareInfoDataBean.getShareurl();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Only QQ gets the link as titleUrl; the other platforms take it from setUrl.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    //设置分享链接
                    shareParams.setTitleUrl(url);
                }
                // Every platform is told to share a web page, so the target opens the share URL.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);// 来让分享窗口可以进行网页链接的分享。
            }
        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.setUrl(url);
        oks.setTitle("正在出售" + dataBean.getGamename());
        // Example: servername "S1" and xc_paymoney "100" give "【安卓】区服：S1（已充值100元）"; with an empty
        // servername only the "（已充值100元）" part remains, and with both empty the text is blank.
        String comment = "";
        if (!TextUtils.isEmpty(dataBean.getServername())) {
            comment = "【安卓】区服：" + dataBean.getServername();
        }
        if (!TextUtils.isEmpty(dataBean.getXc_paymoney())) {
            comment += "（已充值" + dataBean.getXc_paymoney() + "元）";
        }

        oks.setComment(comment);
        oks.setText(comment);
        oks.setImageUrl(shareInfoDataBean.getImgurl());
        oks.setUrl(shareInfoDataBean.getShareurl());

        oks.show(getApplicationContext());
    }

    /**
     * Stopping the timer keeps onTick from writing to tvPay after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null when the deadline had already passed, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Sends the cancel request for the given order. Any onNext response, whatever its status,
     * posts BuyRefreshEvent so the purchase list can reload; this screen does not change.
     */
    public void cancelorder(String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("encode", "1");

        // This request is not tied to the activity lifecycle, so its callback can still run after
        // the activity is destroyed.
        smallTradeApiService
                .cancelorder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<MainSmallCBean>() {
                    @Override
                    public void onNext(MainSmallCBean mainResultData) {

                        //刷新我的购买页面
                        EventBus.getDefault().post(new BuyRefreshEvent());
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
     * Inflates and shows a new full-screen payment popup on every call, showing the price and the
     * current pay type, with the pay button wired to the chosen method.
     */
    private void payPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);

        tvPopMoney = view.findViewById(R.id.tv_money);
        // Before the details arrive money is null; getData's reply then sets the amount here.
        tvPopMoney.setText(money + "");

        // Choosing a method first fetches the mi-coin balance; the selection popup opens only
        // after that request succeeds.
        view.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMiCoin();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
            }
        });

        tvPopPayType = view.findViewById(R.id.tv_pay_type);
        modifyPayType();

        // Alipay and WeChat go to sumbit with this popup still open. The mi-coin choice closes it
        // and checks the balance first; for example, money "30.00" and miCoin "25" gives 30.0 >
        // 25.0, so it shows the insufficient-balance toast and stops.
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("alipay".equals(paytype)) {
                    sumbit();
                } else if ("wxpay".equals(paytype)) {
                    sumbit();
                } else {
                    // paytype can become "moneypay" only inside selectPayPop, which runs only
                    // after getMiCoin has stored miCoin, so miCoin is set when this branch runs.
                    mCustomPopWindow.dissmiss();
                    double money1 = Double.parseDouble(money);
                    // 与米币余额比较
                    Log.e("miCoin", miCoin + "xxx");
                    if (money1 > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    sumbit();
                }
            }
        });
    }

    /**
     * Calls the login-status endpoint to read the user's mi-coin balance. Status "200" stores the
     * balance and opens the method picker. Status "500" with the exact not-logged-in message also
     * opens the login screen; every other status only shows the server message.
     */
    public void getMiCoin() {
        Map<String, String> params = new HashMap<>();
        params.put("encode", "1");
        userApiService.islogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        if ("200".equals(isLoginModel.getSendstatus())) {
                            miCoin = isLoginModel.getData().getMoney();
                            selectPayPop();
                        } else {
                            if ("500".equals(isLoginModel.getSendstatus()) && "未登陆用户".equals(isLoginModel.getSendmsg())) {
                                ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
                            }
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
     * Opens the method picker on top of the payment popup, marks the current paytype, and updates
     * paytype and the payment popup's label when a row is tapped.
     */
    private void selectPayPop() {
        View pickerView = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(pickerView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        pickerView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                // Refreshing the label after closing keeps the payment popup in step with paytype.
                modifyPayType();
            }
        });

        ImageView iv_alipay = ((ImageView) pickerView.findViewById(R.id.iv_alipay));
        ImageView iv_wx_pay = ((ImageView) pickerView.findViewById(R.id.iv_wx_pay));
        ImageView iv_moneypay = ((ImageView) pickerView.findViewById(R.id.iv_moneypay));
        // All three marks are reset first so that only one method appears selected, even if
        // paytype held some other value.
        iv_alipay.setImageResource(R.drawable.game_un_select);
        iv_wx_pay.setImageResource(R.drawable.game_un_select);
        iv_moneypay.setImageResource(R.drawable.game_un_select);

        if ("alipay".equals(paytype)) {
            iv_alipay.setImageResource(R.mipmap.select_pre);
        } else if ("wxpay".equals(paytype)) {
            iv_wx_pay.setImageResource(R.mipmap.select_pre);
        } else if ("moneypay".equals(paytype)) {
            iv_moneypay.setImageResource(R.mipmap.select_pre);
        }

        pickerView.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row closes the picker, stores its paytype, moves the mark and relabels the
                // payment popup; the mi-coin row below follows the same steps.
                mCustomPopWindow.dissmiss();
                paytype = "alipay";
                iv_alipay.setImageResource(R.mipmap.select_pre);
                iv_wx_pay.setImageResource(R.drawable.game_un_select);
                iv_moneypay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });

        pickerView.findViewById(R.id.layout_wx_pay).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        paytype = "wxpay";
                        iv_alipay.setImageResource(R.drawable.game_un_select);
                        iv_wx_pay.setImageResource(R.mipmap.select_pre);
                        iv_moneypay.setImageResource(R.drawable.game_un_select);
                        modifyPayType();
                    }
                });

        pickerView.findViewById(R.id.layout_moneypay).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomPopWindow.dissmiss();
                        paytype = "moneypay";
                        iv_alipay.setImageResource(R.drawable.game_un_select);
                        iv_wx_pay.setImageResource(R.drawable.game_un_select);
                        iv_moneypay.setImageResource(R.mipmap.select_pre);
                        modifyPayType();

                    }
                });

        TextView tv_moneypay = pickerView.findViewById(R.id.tv_moneypay);
        // Shows the balance that getMiCoin stored just before this picker opened.
        tv_moneypay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Mirrors paytype into the payment popup's label; any value other than "alipay" or "wxpay"
     * shows 米币. It needs tvPopPayType, which payPop sets before it first calls this.
     */
    private void modifyPayType() {
        String payType = paytype;
        if (payType == null) {
            return;
        }
        if ("alipay".equals(payType)) {
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(payType)) {
            tvPopPayType.setText("微信");
        } else {
            tvPopPayType.setText("米币");
        }
    }

    /**
     * The mi-coin path needs the pay password first, so it starts the password screen and
     * continues in onActivityResult. Alipay and WeChat go straight to payRequest.
     */
    private void sumbit() {
        if ("moneypay".equals(paytype)) {
            startActivityForResult(new Intent(getApplicationContext(), InputGameRechargePWDActivity.class), PASSWORD_CODE);
        } else if ("alipay".equals(paytype)) {
            payRequest();
        } else {
            payRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of the password screen returns a non-OK result, so no payment request is
        // sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PASSWORD_CODE) {
            // The entered password is kept in a field because payRequest builds the request from
            // fields instead of parameters.
            password = data.getStringExtra("password");
            payRequest();
        }
    }

    /**
     * Builds the shared order_id, paytype and encode parameters, then branches on paytype. Only
     * the mi-coin request carries paypasswd, and any value other than "moneypay" or "alipay" takes
     * the WeChat path.
     */
    private void payRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("paytype", paytype);
        params.put("encode", "1");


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
     * Pays from the mi-coin balance in one server call. Status "200" finishes the activity, shows
     * the server message and posts SmallPaySuccessEvent and BuyRefreshEvent; any other status only shows the message.
     */
    private void miCoinPay(Map<String, String> map) {
        smallTradeApiService.payorder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQReChargeBean>() {
                    @Override
                    public void onNext(QQReChargeBean qqReChargeBean) {
                        // finish() runs before the toast and event, but the rest of this callback
                        // still completes, because finish does not stop the current method.
                        if ("200".equals(qqReChargeBean.getSendstatus())) {
                            finish();
                            ToastUtil.showText(getApplicationContext(), qqReChargeBean.getSendmsg());
                            EventBus.getDefault().post(new SmallPaySuccessEvent());
                            EventBus.getDefault().post(new BuyRefreshEvent());
                        } else {
                            ToastUtil.showText(getApplicationContext(), qqReChargeBean.getSendmsg());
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
     * Asks the server for an Alipay order string. Status "200" hands it to the Alipay SDK, "400"
     * shows the message and opens the login screen, and any other status only shows the message.
     */
    private void aliCoinPay(Map<String, String> map) {
        smallTradeApiService.payorderForAli(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onNext(AlPayGameReChargeBean alPayGameReChargeBean) {
                        if ("200".equals(alPayGameReChargeBean.getSendstatus())) {
                            aliPay(alPayGameReChargeBean.getData().getUrlcode());
                        } else if ("400".equals(alPayGameReChargeBean.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), alPayGameReChargeBean.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), alPayGameReChargeBean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("hello", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Message tag that links the Alipay worker thread's result to mHandlerPay.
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
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(),
                                "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        // As on the mi-coin path: the market and my purchases reload.
                        EventBus.getDefault().post(new SmallPaySuccessEvent());
                        EventBus.getDefault().post(new BuyRefreshEvent());
                    }
                    break;
                }
            }
        }
    };
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the second argument
     * asks the SDK to show its loading indicator. The result map is sent back to the main thread
     * through mHandlerPay.
     */
    private void aliPay(String urlcode) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipay = new PayTask(WaitPaySmallCGoodDetailsActivity.this);
                Map<String, String> result = alipay.payV2(urlcode, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Asks the server for WeChat prepay fields. Status "200" passes them to toWXPay; any other
     * status only shows the server message.
     */
    private void wxCoinPay(Map<String, String> map) {
        smallTradeApiService.payorderForWx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean wxGameReChareBean) {
                        if ("200".equals(wxGameReChareBean.getSendstatus())) {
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

    /**
     * Registers the server-supplied appid, copies the server's prepay fields into a PayReq, and
     * sends it to the WeChat client from a worker thread. This class handles no result from that
     * request.
     */
    private void toWXPay(WxGameReChareBean.DataBean.UrlcodeBean bean) {
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // The package value is fixed, not taken from the server response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                // The timestamp is turned into a string by concatenation because PayReq's
                // timeStamp field is a string.
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
