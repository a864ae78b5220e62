/*
 * Hosts an app web page in a WebView and exposes an "Android" JavaScript bridge through which the
 * page starts partner applications, coin top-ups, image uploads, sharing and QQ chat. Page calls
 * land on the bridge, and payment calls hop to the main thread through a Handler to show a pay
 * popup, where the user picks a pay type. They then go to either the Alipay or WeChat order
 * request, then to that SDK, whose result returns via a Handler or an EventBus event. Picked or
 * base64-decoded images are compressed with Luban, then uploaded, and the page is told through its
 * skip() function. The activity shares mutable fields (money, id, paytype, imagePath, qq, miCoin)
 * between the bridge, the popups and the EventBus subscribers.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alipay.sdk.app.PayTask;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.ApplyPartnerFinshEvent;
import com.torvano.gameapp.platform.event.BuyMiEvent;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.event.SpringShareEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MiCoinPaySuccessEvent;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <h>网页Activity</h>
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends MyBaseActivity {
    /**
     * <h3>返回Layout</h3>
     */
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    /**
     * <h3>返回图标</h3>
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Start address from the launching Intent's "url" extra; read in initData and used by initUI
     * and shareImage.
     */
    private String url;
    /**
     * <h3>标题Layout</h3>
     */
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    /**
     * <h3>网页</h3>
     */
    @BindView(R.id.webview)
    WebView webview;
    /**
     * <h3>Root布局</h3>
     */
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    private String qqUrl = OkHttpUtils.URL + "auth/kefu";
    @BindView(R.id.layout_text)
    LinearLayout layoutText;

    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    /**
     * QQ number filled in by the request in initData; until that response arrives it stays empty
     * and startqq opens nothing.
     */
    String qq = "";
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private boolean isApplyParnter = false;

    /**
     * Back icon walks the WebView history first and only closes the activity when there is no page
     * left to go back to.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }


    }

    /**
     * Order matters: views are bound before initData writes tvLeftText, and initData sets url
     * before initUI loads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // Registration is needed for the @Subscribe methods below to receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        initData();
        initUI();

    }

    /**
     * Unregisters so the bus no longer holds or calls this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * <h3>微信支付宝支付相关</h3>
     */

    private PayTask alipay;
    /**
     * Receives the Alipay result that aliPay posts from its worker thread, so the toast runs on
     * the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any other status passes without a message.
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

                }
                default:
                    break;
            }
        }
    };
    /**
     * Message code that ties aliPay's posted result to the case in mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Reads the start URL, starts the asynchronous QQ-number lookup and creates the WeChat API
     * object later used by toWXPay.
     */
    @Override
    public void initData() {
        super.initData();
        url = getIntent().getStringExtra("url");
        tvLeftText.setText(getLeftText());
        homeApiService.qq(new HashMap<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(QQBean qqBean) {
                        // A response without data leaves qq unchanged.
                        if (qqBean.getData() != null) {
                            qq = qqBean.getData().getQq();
                        }
                    }
                });
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Configures the WebView, attaches the bridge and loads the start page; refresh calls it
     * again, which reloads the start URL.
     */
    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webview.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the AndroidAndJsInterface methods as window.Android.
        webview.addJavascriptInterface(new AndroidAndJsInterface(), "Android");
        // Absolute http/https URLs load as given; anything else is treated as a path under
        // OkHttpUtils.URL, e.g. "a/b" loads OkHttpUtils.URL + "a/b".
        if (URLUtil.isNetworkUrl(url)) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(OkHttpUtils.URL + url);
        }
        webview.setWebViewClient(new WebViewClient() {// 重写shouldOverrideUrlLoading方法便于url显示在WebView之上
            // Always returns true, so the WebView never navigates on its own; app-origin links are
            // loaded explicitly, everything else is handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app's own pages load here, where the Android bridge is; other links
                // open outside the app.
                if (isAppOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // When no installed app can handle the link, nothing happens.
                    if (browser.resolveActivity(getPackageManager()) != null) {
                        startActivity(browser);
                    }
                }
                return true;
            }

            // Once an app-origin page finishes, its getUserInfo function receives the username and
            // key; other origins never get them.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isAppOrigin(url)) {
                    view.loadUrl("javascript:getUserInfo('" + MyAPPlication.username + "','" + MyAPPlication.key + "')");
                }

                // Titles containing "api" are blanked; any other title, including null, is shown
                // as is.
                if (view.getTitle() != null && view.getTitle().contains("api")) {
                    tvTitle.setText("");
                } else {
                    tvTitle.setText(view.getTitle());
                }


            }
        });
    }

    /**
     * True only for http or https URLs whose host equals the host of OkHttpUtils.URL, ignoring
     * case; path and port are not compared. Empty input, other schemes such as file or javascript,
     * and URLs without a host give false.
     */
    private boolean isAppOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String scheme = page.getScheme();
        // Scheme check comes first so non-web URLs fail before any host comparison.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String pageHost = page.getHost();
        String appHost = Uri.parse(OkHttpUtils.URL).getHost();
        // A null host on either side counts as a mismatch.
        return pageHost != null && appHost != null && pageHost.equalsIgnoreCase(appHost);
    }

    /**
     * Last image path handed in by the page's shareImage; SpringShareEvent sends it back to the
     * server.
     */
    private String imagePath;
    /**
     * Request code that pairs the picker launch in uploadImage with the check in onActivityResult.
     */
    private final int IMAGE_PICKER = 0x1111;

    /**
     * Handles only image-picker results: the first picked image is compressed and then uploaded
     * through zipImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another result code are ignored; a picker result without data or with a
        // different request code shows a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //压缩上传图片
                zipImage(images.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After a coin payment succeeds, the page is reloaded from its start URL through initUI.
     */
    @Subscribe
    public void refresh(MiCoinPaySuccessEvent event) {
        initUI();
    }

    /**
     * A BuyMiEvent from elsewhere opens the same pay popup the page's buyMiCoin opens.
     */
    @Subscribe
    public void popReCharge(BuyMiEvent event) {
        payPop();
    }


    /**
     * Sends the image as multipart field "msimage" together with an encrypted JSON of username and
     * memkey, under a progress dialog.
     */
    private void uploadIMage(String imagePath) {
        Map<String, String> map = new HashMap<>();
        map.put("username", MyAPPlication.getUsername());
        map.put("memkey", MyAPPlication.getKey());
        // The credentials map is serialised to JSON, then encoded by Encrypt before being sent as
        // a text part.
        String encode = Encrypt.encode(baseGson.toJson(map));
        File file = new File(imagePath);
        ProgressDialog dialog = ProgressDialogUtil.show(this);
        userApiService.savems(RetrofitUtils.toRequestBodyOfText(encode), RetrofitUtils.makeMulPart(file, "msimage"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {
                        // The dialog is closed on both completion and error, so it never stays
                        // open after the request ends.
                        dialog.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.cancel();
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String responseText = value.string();
                            String decode = null;
                            decode = Encrypt.decode(new JSONObject(responseText).getString("data"));
                            final JSONObject jsonObject = new JSONObject(decode);
                            // Response "data" is decoded back to JSON; status "200" tells the page
                            // through skip(), and sendmsg is shown in every parsed case. Parse
                            // failures are only printed.
                            if ("200".equals(jsonObject.getString("sendstatus"))) {
                                webview.loadUrl("javascript:skip()");
                            }
                            ToastUtil.showText(getApplicationContext(), jsonObject.getString("sendmsg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * Called from the bridge's startApplay with null; the event argument is not read. Checks the
     * login and either asks for re-login or moves to partner certification.
     */
    public void getPersonData(UpDataInfoEvent event) {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        IsLoginModel.DataBean data = isLoginModel.getData();
                        // No user data means the session is gone, so a ReLoginEvent is posted
                        // instead of opening certification.
                        if (data == null) {
                            EventBus.getDefault().post(new ReLoginEvent());
                            return;
                        }
                        // Channel, user type and phone are stored in MyAPPlication statics before
                        // leaving, so other screens can read them.
                        MyAPPlication.channel = isLoginModel.getData().getChannel_id();
                        MyAPPlication.usertype = data.getUsertype();

                        MyAPPlication.phone = isLoginModel.getData().getMobile();

                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), PartnerCertificationActivity.class);
                        intent.putExtra("real_status", data.getReal_status());
                        intent.putExtra("nickName", data.getNickname());
                        intent.putExtra("usertype", data.getUsertype());
                        startActivity(intent);
                        // This screen closes once certification opens.
                        finish();
                    }
                });
    }

    /**
     * Closes this screen when the partner application reports it has finished.
     */
    @Subscribe
    public void ApplyPartnerFinshEvent(ApplyPartnerFinshEvent event) {
        finish();
    }


    /**
     * <h>WebView接口</h>
     */

    private class AndroidAndJsInterface {

        /**
         * 开始申请合伙人
         */
        @JavascriptInterface
        public void startApplay() {
            // Bridge methods run on the WebView's own thread, not the main thread.
            getPersonData(null);

        }

        /**
         * 开始米币充值
         */
        @JavascriptInterface
        public void startMiCoin() {
            // Opens the coin top-up screen through startJoinParamActivity.
            Intent intent = new Intent(getApplication(), MiCoinReChargeActivity.class);
            startJoinParamActivity(intent);

        }

        /**
         * 上传认证图片
         */
        @JavascriptInterface
        public void uploadImage() {
            Intent intent1 = new Intent(WebViewActivity.this, ImageGridActivity.class);
            // The shared picker is set to a single uncropped image, matching onActivityResult,
            // which uses only the first item.
            ImagePicker.getInstance().setSelectLimit(1);
            ImagePicker.getInstance().setCrop(false);
            startActivityForResult(intent1, IMAGE_PICKER);
        }

        /**
         * Stores the amount and goods id for payPop's pay button, then posts to handler because
         * the popup must be built on the main thread.
         */
        @JavascriptInterface
        public void buyMiCoin(String money, String id) {
            BuyMiEvent event = new BuyMiEvent();
            WebViewActivity.this.money = money;
            WebViewActivity.this.id = id;
            handler.sendEmptyMessage(0x111);
        }

        @JavascriptInterface
        public void shareImage(String imagePath) {
            // Remembered so a later SpringShareEvent can report this same path back to the server.
            WebViewActivity.this.imagePath = imagePath;
            Intent intent = new Intent(getApplicationContext(), popShareActivity.class);
            intent.putExtra("imagePath", WebViewActivity.this.imagePath);
            intent.putExtra("url", WebViewActivity.this.url);
            startActivity(intent);
        }

        /**
         * Takes a base64 image from the page, writes it as a PNG in external storage and then
         * compresses and uploads it like a picked image.
         */
        @JavascriptInterface
        public void share(String imagePath) {
            String sdcard = Environment.getExternalStorageDirectory() + "/";
            // The file name is the current time in milliseconds, e.g. "<storage>/" + millis +
            // ".png".
            String imgPath = sdcard + System.currentTimeMillis() + ".png";
            try {
                // A decoding failure is printed and nothing is uploaded.
                StringUtils.decoderBase64File(imagePath, imgPath);
                zipImage(imgPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens a QQ chat with the number from initData when the QQ client is installed; otherwise
         * shows a not-installed toast.
         */
        @JavascriptInterface
        public void startqq() {
            if (ToastUtil.isQQClientAvailable(WebViewActivity.this)) {
                if (!TextUtils.isEmpty(qq)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else {

                ToastUtil.showText(WebViewActivity.this, getString(R.string.no_install_qq));
            }
        }
    }

    /**
     * Created with the activity on the main thread; any message it receives shows the pay popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payPop();
        }
    };
    private String money;
    /**
     * Selected pay type, starting as WeChat; only "alipay" and "wxpay" lead to an order request in
     * payPop.
     */
    private String paytype = "wxpay";
    private TextView tvPopMoney;
    private TextView tvPopPayType;

    /**
     * Shows the current pay type in the popup label; tvPopPayType must already be set by payPop.
     * Any value besides alipay and wxpay is shown as 米币.
     */
    private void modifyPayType() {
        if (paytype == null) {
            return;
        }
        if ("alipay".equals(paytype)) {
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(paytype)) {
            tvPopPayType.setText("微信");
        } else {
            tvPopPayType.setText("米币");
        }
    }

    /**
     * Requests a WeChat order; the subscription is dropped when the activity is destroyed, so no
     * callback reaches a dead screen.
     */
    public void nsWxpay(Map<String, String> map) {
        userApiService.nsWxpay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(WxGameReChareBean wxGameReChareBean) {
                        // Status "200" passes the returned urlcode fields to the WeChat SDK; any
                        // other status only shows sendmsg.
                        if ("200".equals(wxGameReChareBean.getSendstatus())) {
                            toWXPay(wxGameReChareBean.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), wxGameReChareBean.getSendmsg());
                        }
                    }
                });
    }


    /**
     * WeChat API object created in initData; toWXPay registers the server-supplied app id on it
     * before each request.
     */
    private IWXAPI iwxapi;
    /**
     * WeChat reports success through a PaySuccessEvent, which only shows a toast here.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        ToastUtil.showText(getApplicationContext(), "支付成功");
    }
    /**
     * Builds the pay request from the server's signed fields and sends it on a new thread; the
     * numeric timestamp is converted to a string for PayReq.
     */
    private void toWXPay(WxGameReChareBean.DataBean.UrlcodeBean bean) {
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // Fixed package value that accompanies the server's signature in the request.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Requests an Alipay order, bound to the activity lifecycle like nsWxpay; status "200" hands
     * the order string to aliPay, else sendmsg is shown.
     */
    public void nspay(Map<String, String> map) {
        userApiService.nspay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AlPayGameReChargeBean aliReChargeModel) {
                        if ("200".equals(aliReChargeModel.getSendstatus())) {
                            aliPay(aliReChargeModel.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), aliReChargeModel.getSendmsg());
                        }
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a worker thread and returns its
     * result map through mHandlerPay with SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipay = new PayTask(WebViewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandlerPay moves the result back to the main thread for the toast.
                mHandlerPay.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * Shows a full-screen bottom popup with the amount and pay type; the tvPopMoney and
     * tvPopPayType fields are replaced each time it opens.
     */
    private void payPop() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        //处理popWindow 显示内容
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = (TextView) contentView.findViewById(R.id.tv_money);
        tvPopMoney.setText("" + money);
        // Tapping the pay-type row first fetches the coin balance; selectPayPop opens only after
        // that response.
        contentView.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMiCoin();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
            }
        });
        tvPopPayType = (TextView) contentView.findViewById(R.id.tv_pay_type);
        modifyPayType();
        // Sends money, goodsid, paytype and encode to the order request for the chosen type; for
        // any other type no request is made but the popup still closes.
        contentView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put("money", money);
                map.put("goodsid", id);
                map.put("paytype", paytype);
                map.put("encode", MyAPPlication.encode);
                if ("alipay".equals(paytype)) {
                    nspay(map);
                } else if ("wxpay".equals(paytype)) {
                    nsWxpay(map);
                }
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getMiCoin() {
        // Login check that also returns the coin balance shown in selectPayPop.
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService
                .islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(IsLoginModel baseBean) {

                        // Status "200" stores the balance and opens the selector; status "500"
                        // with the not-logged-in message opens LoginActivity; anything else only
                        // shows sendmsg.
                        if ("200".equals(baseBean.getSendstatus())) {
                            miCoin = baseBean.getData().getMoney();
                            selectPayPop();
                        } else if ("500".equals(baseBean.getSendstatus())
                                && "未登陆用户".equals(baseBean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), baseBean.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), baseBean.getSendmsg());
                        }
                    }
                });
    }

    /**
     * Coin balance from getMiCoin, shown in the selector's coin row.
     */
    private String miCoin;
    /**
     * Goods id from the page's buyMiCoin, sent as goodsid.
     */
    private String id;

    /**
     * Pay-type selector. Each choice closes it, sets paytype and refreshes the label in the
     * still-open pay popup.
     */
    private void selectPayPop() {
        View contentView = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        //处理popWindow 显示内容
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        final ImageView ivAlipay = contentView.findViewById(R.id.iv_alipay);
        final ImageView ivWxPay = contentView.findViewById(R.id.iv_wx_pay);
        final ImageView ivMoneyPay = contentView.findViewById(R.id.iv_moneypay);
        // All marks are reset first so exactly one row shows as selected, or none if paytype is
        // something else.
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

        contentView.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype = "alipay";
                ivAlipay.setImageResource(R.mipmap.select_pre);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        contentView.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype = "wxpay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.mipmap.select_pre);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        // The coin row is hidden, so only Alipay and WeChat can be picked here.
        contentView.findViewById(R.id.layout_moneypay).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype = "moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });
        TextView tvMoney = contentView.findViewById(R.id.tv_moneypay);
        // Shows the balance stored by getMiCoin; prints "null" if none was stored.
        tvMoney.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Reports a share back to the server and passes the decoded response to the page's skip().
     */
    public void sharemsback(Map<String, String> map) {


        userApiService.sharemsback(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String responseText = value.string();
                            // optString gives an empty string instead of throwing when "data" is
                            // missing.
                            String decode = OkHttpUtils.decode(new JSONObject(responseText).optString("data"));
                            Log.e("json", decode);
                            // 以转义后的字符串字面量传入，避免破坏脚本
                            webview.loadUrl("javascript:skip(" + JSONObject.quote(decode) + ")");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the image path last stored by shareImage, which is null if the page never called it.
     */
    @Subscribe
    public void SpringShareEvent(SpringShareEvent event) {
        Map<String, String> map = new HashMap<>();
        map.put("url", imagePath);
        map.put("encode", MyAPPlication.encode);
        sharemsback(map);
    }

    private void showShare(String platform) {
        // Flag set in MyAPPlication before the share UI opens.
        MyAPPlication.springShare = true;
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //title标题
        oks.setTitle("标题");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        //分享网络图片
        oks.setImageUrl(imagePath);
        // 分享链接
        oks.setUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * Unique transaction label: the type followed by the current milliseconds, or just the
     * milliseconds when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static final int THUMB_SIZE = 150;

    /**
     * WeChat target scenes: chat session and timeline.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private int mTargetScenefrendc = SendMessageToWX.Req.WXSceneTimeline;


    /**
     * The hardware back key also steps back through web history before falling through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void zipImage(String imagePath) {
        // Luban compresses off the main thread and calls back on success; errors are ignored, so
        // no upload happens then.
        Luban.with(this)
                .load(imagePath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file's path goes to uploadIMage, which sends it to the
                        // server.
                        uploadIMage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

}
