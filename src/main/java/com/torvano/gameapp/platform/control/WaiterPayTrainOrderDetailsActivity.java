/*
 * Shows an unpaid training order fetched by its order id, counts down the time left to pay, and
 * lets the user pay by Alipay, WeChat Pay or mi-coin balance. onCreate runs initData, which reads
 * the intent extras, requests the details and may open the pay popup, before initUI. setData fills
 * the views and seeds the shared paytype from the server. payPop shows a summary popup, and its
 * method row goes through getMiCoin to selectPayPop, which changes paytype and refreshes the popup
 * label through modifyPayType. The pay button then branches on paytype into the Alipay, WeChat or
 * password-keypad request chains.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.TrainImageAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.AliPayBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.TrainOrderDetailsBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.torvano.gameapp.platform.widget.alipay.KeyPadCallback;
import com.torvano.gameapp.platform.widget.alipay.PasswordKeypad;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for an unpaid order. Payment state (paytype, miCoin, password, tvPopPayType) lives in
 * fields shared by the popups and the network callbacks, so their order of calls matters.
 */
public class WaiterPayTrainOrderDetailsActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_countdown_time)
    TextView tvCountdownTime;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_discount_price)
    TextView tvGoodsDiscountPrice;
    @BindView(R.id.tv_all_num_desc)
    TextView tvAllNumDesc;
    @BindView(R.id.tv_all_pay)
    TextView tvAllPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_fromtype)
    TextView tvFromtype;
    @BindView(R.id.layout_fromtype)
    LinearLayout layoutFromtype;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.layout_agentname)
    LinearLayout layoutAgentname;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_order_servicename)
    TextView tvOrderServicename;
    @BindView(R.id.tv_agentname)
    TextView tvAgentname;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_game_wxqq)
    TextView tvGameWxqq;
    @BindView(R.id.tv_game_mobile)
    TextView tvGameMobile;
    @BindView(R.id.tv_game_account)
    TextView tvGameAccount;
    @BindView(R.id.layout_game_account)
    LinearLayout layoutGameAccount;
    @BindView(R.id.layout_game_wxqq)
    LinearLayout layoutGameWxqq;
    @BindView(R.id.layout_beizhu)
    LinearLayout layoutBeizhu;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.layout_images)
    LinearLayout layoutImages;
    @BindView(R.id.tv_game_username)
    TextView tvGameUsername;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_game_insure)
    TextView tvGameInsure;
    @BindView(R.id.layout_game_insure)
    LinearLayout layoutGameInsure;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.iv_concat_we)
    ImageView ivConcatWe;
    @BindView(R.id.view_margin_top)
    View viewMarginTop;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_scroll_view)
    NestedScrollView layoutScrollView;

    /**
     * Taken from the "order_id" intent extra and sent with the detail request and every payment
     * request.
     */
    private String order_id;
    private HomeApiService homeApiService=RetrofitUtils.createService(HomeApiService.class);
    private CountDownTimer countDownTimer;
    private TextView tvPopMoney;
    private TextView tvPopPayType;
    /**
     * One of "alipay", "wxpay" or "moneypay". It is first set from the server's paytype_name in
     * setData and later replaced by selectPayPop. Any other value sends the pay button into the
     * mi-coin branch.
     */
    private String paytype;
    /**
     * Balance string, set only when the islogin call in getMiCoin succeeds. The pay button's
     * mi-coin branch parses it to compare with the order total.
     */
    private String miCoin;
    private TrainImageAdapter trainImageAdapter;
    private String goods_type;
    private PasswordKeypad mKeypad;
    /**
     * Keypad input from sumbit, sent as "paypasswd" by requestAliPay.
     */
    private String password;
    private IWXAPI iwxapi;
    /**
     * Tag that ties the Alipay worker thread's result message to its case in mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayTask alipay;
    /**
     * When the "isPay" extra is true, the pay popup opens by itself shortly after start.
     */
    private boolean isPay;
    private TrainApiService trainApiService=RetrofitUtils.createService(TrainApiService.class);
    private UserApiService userApiService=RetrofitUtils.createService(UserApiService.class);

    /**
     * ButterKnife.bind must come before initData and initUI because both touch bound views.
     * initData runs first, so the detail request is already in flight when initUI hides rows.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_pay_train_order_details);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    /**
     * The keypad is set to six digits. For goods_type "2" the account-related rows are hidden.
     */
    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("订单详情");
        mKeypad=new PasswordKeypad();
        goods_type=getIntent().getStringExtra("goods_type");
        mKeypad.setPasswordCount(6);
        viewLine.setVisibility(View.VISIBLE);
        if ("2".equals(goods_type)) {
            setItemGone();
        }
    }

    /**
     * Hides the rows that do not apply and pushes the summary block down. After layout, the top
     * margin is scroll view height minus content height minus twice the total-pay text height. For
     * example, 1600 - 1000 - 2×50 = 500 px, which moves the summary toward the bottom. The
     * listener removes itself so this runs once, because setLayoutParams triggers another layout
     * pass that would fire it again.
     */
    private void setItemGone() {
        layoutGameAccount.setVisibility(View.GONE);
        layoutFromtype.setVisibility(View.GONE);
        layoutAgentname.setVisibility(View.GONE);
        layoutGameWxqq.setVisibility(View.GONE);
        layoutBeizhu.setVisibility(View.GONE);
        layoutImages.setVisibility(View.GONE);
        layoutGameInsure.setVisibility(View.GONE);
        viewMarginTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewMarginTop.getLayoutParams();
                layoutParams.topMargin = layoutScrollView.getHeight() - layoutContent.getHeight() - 2 * tvAllPay.getHeight();
                viewMarginTop.setLayoutParams(layoutParams);
                viewMarginTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        order_id=getIntent().getStringExtra("order_id");
        // The default passed is the field's initial value, false.
        isPay=getIntent().getBooleanExtra("isPay",isPay);
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(getLeftText());
        // The adapter starts with an empty list, and setData later swaps in the order's game
        // images.
        trainImageAdapter=new TrainImageAdapter(R.layout.item_trian_image,new ArrayList<String>());
        rvImages.setAdapter(trainImageAdapter);
        rvImages.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
        getOrderDetails();
        // The popup is deferred by 500 ms rather than shown during onCreate. Its amount is copied
        // from tvAllPay, which stays empty until the detail response has arrived.
        if (isPay) {
            tvLeftText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    payPop();
                }
            }, 500);
        }
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPop();
            }
        });
    }

    /**
     * payV2 blocks while the Alipay flow runs, so it is called on a new thread. The result map is
     * handed to mHandlerPay, which processes it on the main thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                alipay = new PayTask(WaiterPayTrainOrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The message carries the raw result map, which the handler wraps in PayResult.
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

    //请求微信支付参数
    private void payorder(final String order_id) {
        Map<String,String> map=new HashMap<>();
        map.put("username", MyAPPlication.getUsername());
        map.put("memkey", MyAPPlication.getKey());
        Map<String, RequestBody> requestBodyMap=new HashMap<>();
        // These puts land in the same map that is serialized on the next lines, so they are part
        // of the payload.
        map.put("order_id",order_id);
        map.put("encode","1");
        map.put("paytype_name",paytype);
        requestBodyMap.put("data",RetrofitUtils.toRequestBodyOfText(Encrypt.encode(baseGson.toJson(map))));
        trainApiService.payorderForWX(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean bean) {
                        if ("200".equals(bean.getSendstatus())) {//微信支付
                            toWXPay(bean.getData().getUrlcode());
                        }else{
                            ToastUtil.showText(getApplicationContext(),bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the app id from the server response, then builds the WeChat pay request entirely
     * from response fields. packageValue is the fixed "Sign=WXPay" string that the WeChat app-pay
     * request uses, and the timestamp is sent as a string. sendReq runs on a separate thread.
     */
    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
        iwxapi= WXAPIFactory.createWXAPI(getApplicationContext(), null);
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable =new Runnable() {
            @Override
            public void run() {
                PayReq payReq=new PayReq();
                payReq.appId=bean.getAppid();
                payReq.partnerId=bean.getPartnerid();
                payReq.prepayId=bean.getPrepayid();
                payReq.packageValue="Sign=WXPay";
                payReq.nonceStr=bean.getNoncestr();
                payReq.timeStamp=bean.getTimestamp()+"";
                payReq.sign=bean.getSign();
                iwxapi.sendReq(payReq);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends order_id in a plain map, without the encoded "data" envelope the payment calls use.
     * The subscription is bound to DESTROY so the callback never fills views of a finished
     * activity. A response with null data leaves the screen blank.
     */
    private void getOrderDetails() {
        Map<String,String> map=new HashMap<>();
        map.put("order_id",this.order_id);
        map.put("encode","1");
        trainApiService.orderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainOrderDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainOrderDetailsBean>() {
                    @Override
                    public void onNext(TrainOrderDetailsBean bean) {
                        if(bean.getData()!=null){
                            setData(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies the order fields into the views and starts the payment countdown. tvAllPay gets the
     * raw amount with no currency sign, because payPop copies that text and the mi-coin check
     * parses it with Double.parseDouble.
     */
    private void setData(final TrainOrderDetailsBean.DataBean bean) {
        tvGameMobile.setText(bean.getGame_mobile());
        tvGameAccount.setText(bean.getGame_account());
        tvGoodsTitle.setText(bean.getGoods_title());
        tvAgentname.setText(bean.getAgentname());
        tvBeizhu.setText(bean.getBeizhu());
        tvGoodsNum.setText("x" + bean.getGoods_num());
        tvGameWxqq.setText(bean.getGame_wxqq());
        tvAllNumDesc.setText("共" + bean.getGoods_num() + "件商品 合计：");
        tvFromtype.setText(bean.getSystemtype());
        tvOrderSn.setText(bean.getOrder_sn());
        tvOrderServicename.setText(bean.getOrder_servicename());
        tvGoodNum.setText(bean.getGoods_num() + "个");
        tvAllPay.setText(bean.getGoods_pay_amount());
        tvGoodsAmount.setText("¥" + bean.getGoods_amount());
        tvGoodsPrice.setText("¥" + bean.getGoods_price());
        tvGoodsDiscountPrice.setText("¥" + bean.getGoods_discount_price());
        tvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//添加删除线
        tvGameUsername.setText(bean.getGame_username());
        GlideUtils.loadImage(bean.getGoods_small_image(), ivPhoto);
        tvStoreName.setText(bean.getStore_name());
        trainImageAdapter.setNewData(bean.getGame_img());
        // A tap opens WatchPhotoActivity with the whole image list and the tapped index, under the
        // key "postion" as spelled.
        trainImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent=new Intent(getApplication(),WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images",(ArrayList<String>)trainImageAdapter.getData());
                intent.putExtra("postion",position);
                startActivity(intent);
            }
        });
        // paytype is overwritten from the server each time details load. A method name outside the
        // three known ones leaves tvPayName as it was.
        paytype=bean.getPaytype_name();
        if ("wxpay".equals(bean.getPaytype_name())) {
            tvPayName.setText("微信支付");
        }else if ("alipay".equals(bean.getPaytype_name())) {
            tvPayName.setText("支付宝支付");
        }else if ("moneypay".equals(bean.getPaytype_name())) {
            tvPayName.setText("米币支付");
        }
        if ("是".equals(bean.getInsure_yn())) {
            tvGameInsure.setText("已投保");
        }else {
            tvGameInsure.setText("未投保");
        }
        // must_pay_time is read as epoch seconds and secondsLeft is the seconds still left. For
        // example, a deadline of 1000 with now at 400 gives 600 s, a 600000 ms timer ticking once
        // per second. When secondsLeft <= 0 no timer is started and the countdown text keeps its
        // layout value. A null or non-numeric value makes parseLong throw.
        long secondsLeft = Long.parseLong(bean.getMust_pay_time()) - System.currentTimeMillis() / 1000;
        if (secondsLeft > 0) {
            countDownTimer = new CountDownTimer(secondsLeft * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first pair is (total/60)%60 and the second is total%60, both padded to
                    // two digits. So 605 s shows "10:05", and 3725 s shows "02:05" because whole
                    // hours are dropped.
                    long totalTime = millisUntilFinished / 1000;
                    String laveTime = "";
                    long minutes = (totalTime / 60) % 60;
                    if (minutes < 10) {
                        laveTime = laveTime + "0" + minutes + ":";
                    } else {
                        laveTime = laveTime + minutes + ":";
                    }
                    long seconds = (totalTime % 60);
                    if (seconds < 10) {
                        laveTime = laveTime + "0" + seconds;
                    } else {
                        laveTime = laveTime + seconds;
                    }
                    tvCountdownTime.setText("还剩" + laveTime);
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Back closes the screen, and copy puts the displayed order number on the clipboard.
     */
    @OnClick({R.id.layout_back, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_copy://复制
                if(copy(tvOrderSn.getText().toString())){
                    ToastUtil.showText(getApplicationContext(),"拷贝成功");
                }else{
                    ToastUtil.showText(getApplicationContext(),"失败成功");
                }
                break;
        }
    }

    /**
     * Any exception from the clipboard service is swallowed and reported as false.
     */
    @SuppressLint("NewApi")
    private boolean copy(String string) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", string));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs on the main thread with the Alipay result. Any status other than success is ignored
     * without a message. On success it finishes the screen and posts PaySuccessEvent for other
     * subscribers.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        EventBus.getDefault().post(new PaySuccessEvent());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.iv_concat_we)
    public void onViewClicked() {
        concatWe();
    }


    /**
     * The QQ number is cached in MyAPPlication.qq, so the network fetch happens only while that
     * cache is empty.
     */
    private void concatWe() {
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            getQQ();
        } else {
            goQQ();
        }
    }

    /**
     * Sends an empty parameter map. When data comes back, it caches the number app-wide and opens
     * the chat straight away.
     */
    private void getQQ() {
        homeApiService.qq(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<QQBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean bean) {
                        if (bean.getData() != null) {
                            MyAPPlication.qq = bean.getData().getQq();
                            goQQ();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the timer so onTick stops writing to the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Opens a chat through the mqqwpa URI scheme when the QQ client is present. An empty number
     * does nothing, and a missing client shows a toast.
     */
    private void goQQ() {
        if (ToastUtil.isQQClientAvailable(this)) {
            if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else {
            ToastUtil.showText(getApplicationContext(), getApplicationContext().getString(R.string.no_install_qq));
        }
    }

    /**
     * Each call inflates a fresh full-screen popup at the bottom and rebinds tvPopPayType to it,
     * so modifyPayType, which selectPayPop also calls, updates the newest popup. Tapping the
     * method row fetches the balance first, then opens the method selector.
     */
    private void payPop() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = contentView.findViewById(R.id.tv_money);
        tvPopMoney.setText("" + tvAllPay.getText().toString());
        contentView.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMiCoin();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        tvPopPayType = contentView.findViewById(R.id.tv_pay_type);
        modifyPayType();
        contentView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat go straight to their request chains. The mi-coin branch closes
                // the popup and compares the total with the balance as doubles, for example 30.5 >
                // 20 means too little balance and stops. Otherwise it asks for the password.
                if ("alipay".equals(paytype) ){//支付宝
                    requestAliPay(order_id);
                }else if ("wxpay".equals(paytype)){//微信
                    payorder(order_id);
                }else{//米币
                    if (TextUtils.isEmpty(tvAllPay.getText())) {
                        return;
                    }
                    if (miCoin==null) {
                        getMiCoin();
                        return;
                    }
                    mCustomPopWindow.dissmiss();
                    if (Double.parseDouble(tvAllPay.getText().toString())>Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(),"米币余额不足");
                        return;
                    }
                    sumbit();
                }
            }
        });
    }

    /**
     * Shows the six-digit keypad. When input is complete it stores the password and reuses
     * requestAliPay, which sends it as paypasswd. The forgot-password link opens
     * ForgetPayPwdActivity.
     */
    private void sumbit() {
        mKeypad.show(getSupportFragmentManager(),"PasswordKeypad");
        mKeypad.setCallback(new KeyPadCallback() {
            @Override
            public void onInputCompleted(CharSequence passwordText) {
                password=passwordText+"";
                requestAliPay(order_id);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onForgetPassword() {
                startActivity(new Intent(getApplicationContext(),ForgetPayPwdActivity.class));
            }

            @Override
            public void onPasswordCorrectly() {

            }
        });
    }

    /**
     * The islogin call returns the account, including money. On "200" it stores the balance and
     * opens the method selector. A "500" status carrying the not-logged-in message sends the user
     * to LoginActivity, and anything else just shows the message.
     */
    public void getMiCoin() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel bean) {
                        if ("200".equals(bean.getSendstatus())) {
                            miCoin = bean.getData().getMoney();
                            selectPayPop();
                        } else if ("500".equals(bean.getSendstatus()) && "未登陆用户".equals(bean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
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
     * Uses the same encoded "data" envelope as payorder, plus paypasswd, and this one endpoint
     * serves both Alipay and mi-coin. The response is handled by the paytype value at response
     * time, so a method change while the request is in flight changes which branch runs.
     */
    private void requestAliPay(String order_id) {
        Map<String,String> map=new HashMap<>();
        map.put("username",MyAPPlication.getUsername());
        map.put("memkey", MyAPPlication.getKey());
        Map<String, RequestBody> requestBodyMap=new HashMap<>();
        map.put("order_id",order_id);
        map.put("encode","1");
        map.put("paytype_name",paytype);
        map.put("paypasswd",password);
        requestBodyMap.put("data",RetrofitUtils.toRequestBodyOfText(Encrypt.encode(baseGson.toJson(map))));
        trainApiService.payorderForAliPay(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean bean) {
                        // For Alipay the returned urlcode is the order string passed to aliPay.
                        if("alipay".equals(paytype)){
                            if ("200".equals(bean.getSendstatus())) {//阿里支付
                                aliPay(bean.getData().getUrlcode());
                            }else{
                                ToastUtil.showText(getApplicationContext(),bean.getSendmsg());
                            }
                        } else {//米币
                            // Mi-coin results are shown only while the keypad is visible. On
                            // success it posts PaySuccessEvent and shows the success state on the
                            // keypad. After 800 ms it dismisses the keypad and finishes, so the
                            // user sees the message first.
                            if ("200".equals(bean.getSendstatus())){
                                if (mKeypad!=null&&mKeypad.isVisible()) {
                                    EventBus.getDefault().post(new PaySuccessEvent());
                                    mKeypad.setPasswordState(true,"支付成功");
                                    viewLine.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mKeypad!=null) {
                                                mKeypad.dismiss();
                                                finish();
                                            }
                                        }
                                    },800);
                                }
                            }else{
                                // On failure the server message appears on the keypad, which stays
                                // open for another try.
                                if (mKeypad!=null&&mKeypad.isVisible()) {
                                    mKeypad.setPasswordState(false,bean.getSendmsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a right-in popup that cannot be dismissed by touching outside it. All three marks are
     * reset, then the current paytype is marked. Each method row closes the popup, sets paytype,
     * updates the marks and refreshes the pay popup label. Back also refreshes the label without
     * changing the method. The mi-coin row shows the balance fetched just before.
     */
    private void selectPayPop() {
        View contentView = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot,Gravity.BOTTOM,0,0);
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        final ImageView ivAlipay= contentView.findViewById(R.id.iv_alipay);
        final ImageView ivWxPay= contentView.findViewById(R.id.iv_wx_pay);
        final ImageView ivMoneyPay= contentView.findViewById(R.id.iv_moneypay);
        ivAlipay.setImageResource(R.drawable.game_un_select);
        ivWxPay.setImageResource(R.drawable.game_un_select);
        ivMoneyPay.setImageResource(R.drawable.game_un_select);
        if ("alipay".equals(paytype)) {
            ivAlipay.setImageResource(R.mipmap.select_pre);
        }else if ("wxpay".equals(paytype)) {
            ivWxPay.setImageResource(R.mipmap.select_pre);
        }else if ("moneypay".equals(paytype)) {
            ivMoneyPay.setImageResource(R.mipmap.select_pre);
        }
        contentView.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype="alipay";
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
                paytype="wxpay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.mipmap.select_pre);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        contentView.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype="moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });
        ((TextView)contentView.findViewById(R.id.tv_moneypay)).setText("米币（余额"+miCoin+"）");
    }

    /**
     * A null paytype leaves the label unchanged. Any value other than alipay or wxpay shows the
     * mi-coin label, which matches the pay button's fall-through branch. tvPopPayType must already
     * be set, which payPop does before selectPayPop can be reached.
     */
    private void modifyPayType() {
        if(paytype==null){
            return;
        }
        if ("alipay".equals(paytype)) {
            tvPopPayType.setText("支付宝");
        }else if ("wxpay".equals(paytype)) {
            tvPopPayType.setText("微信");
        }else {
            tvPopPayType.setText("米币");
        }
    }
}
