/*
 * Runs the checkout screen for one training goods item: it shows the goods, keeps a purchase count
 * between 1 and 99 with a running total, collects order and contact fields plus up to five
 * optional images, then takes payment. initData reads the goods from the launching intent and
 * takes the unit price from it, and initUI builds the image grid and refreshes the goods from the
 * server. Buying validates the form and opens a popup where the user picks WeChat Pay, Alipay or
 * an in-app coin balance. getParam builds an encrypted multipart request for the chosen channel,
 * and the result arrives through the SDK handler or a PaySuccessEvent, which moves to the order
 * list and closes this screen.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AddImageAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.AliPayBean;
import com.torvano.gameapp.platform.model.DescBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.TrainOrderDetailsBean;
import com.torvano.gameapp.platform.model.TrainShopDetailsBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.torvano.gameapp.platform.widget.CommomDialog;
import com.torvano.gameapp.platform.widget.alipay.KeyPadCallback;
import com.torvano.gameapp.platform.widget.alipay.PasswordKeypad;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyTrainGoodsActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_train_title)
    TextView tvTrainTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.et_order_servicename)
    EditText etOrderServicename;
    @BindView(R.id.et_game_username)
    EditText etGameUsername;
    @BindView(R.id.et_game_mobile)
    EditText etGameMobile;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_goods_sale)
    TextView tvGoodsSale;
    @BindView(R.id.iv_concat_we)
    ImageView ivConcatWe;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;

    /**
     * Upper bound for the purchase count; addNum stops incrementing once the count reaches it.
     */
    private int maxNum = 99;

    /**
     * Lower bound for the purchase count; subNum never takes the count below it.
     */
    private int minNum = 1;

    /**
     * Picked image paths followed by a final "add" placeholder cell. New paths go to the front, so
     * the placeholder always stays last and the real images are every entry except the last.
     */
    private LinkedList<String> datas = new LinkedList<>();

    /**
     * Request code that onActivityResult uses to recognise a result from the image picker.
     */
    private final int IMAGE_PICKER = 4369;

    /**
     * Total-amount label inside the payment popup; it is reassigned every time payPop inflates a
     * new popup.
     */
    private TextView tvPopMoney;

    private AddImageAdapter addImageAdapter;

    /**
     * Starts as the "orderId" extra but is sent as both "id" to shopDetail and "goods_id" in the
     * order payload, and for a repeat purchase it is replaced with the goods_id extra.
     */
    private String orderId;

    private IWXAPI iwxapi;

    /**
     * Selected payment channel, one of "wxpay", "alipay" or "moneypay". It decides the endpoint in
     * generateOrder, the popup label in modifyPayType and is sent to the server as paytype_name.
     */
    private String paytype = "wxpay";

    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);

    /**
     * Payment password put into the order payload; it is filled by the keypad callback or by a
     * PASSWORD_CODE result, and is empty for the other channels until one of those has run.
     */
    private String password;

    /**
     * Coin balance as text from the login check. It is only set in getMiCoin, just before the
     * pay-type selector opens.
     */
    private String miCoin;

    /**
     * Unit price taken from the intent's goods price text. setAllMoney multiplies it by the count,
     * and getDetails does not change it.
     */
    private double singlePrice = 0;

    private double singlePriceRate;

    private double rate = 0.08;

    private TextView tvPopPayType;

    private PasswordKeypad mKeypad;

    /**
     * Whether a payment password is set; "1" means it is. It is re-read in onResume so a password
     * set on another screen counts when the user returns.
     */
    private String hasPwd;

    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);

    /**
     * Current purchase count, re-parsed from tvGoodsNum every time it changes rather than trusted
     * as kept in sync.
     */
    private int num = 1;

    /**
     * True when the screen is opened to repeat an earlier order; the previous contact fields are
     * then prefilled.
     */
    private boolean isAgain;

    private String goods_id;

    /**
     * Goods shown on the screen: first the Parcelable from the intent, later replaced by the
     * server copy in getDetails.
     */
    private TrainShopDetailsBean.DataBean dataBean;
    /**
     * Address of the goods image, kept so tapping the image can open it full screen.
     */
    private String imageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_train_goods);
        // Views must be bound before initData, because setAllMoney there already reads and writes
        // bound text views.
        ButterKnife.bind(this);
        // Registers for PaySuccessEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        dataBean = getIntent().getParcelableExtra("dataBean");
        // The price text must contain a "/" and the number before it is the unit price. For
        // example "30/x" gives index 2, substring "30" and singlePrice 30.0. Without a slash,
        // indexOf returns -1 and substring throws.
        int slashIndex = dataBean.getGoods_price().indexOf("/");
        String priceText = dataBean.getGoods_price().substring(0, slashIndex);
        singlePrice = Double.parseDouble(priceText);
        singlePriceRate = DoubleUtil.mul(singlePrice, rate);
        isAgain = getIntent().getBooleanExtra("isAgain", false);
        setAllMoney();
        // The order of steps matters: getTrainDetails sends the previous order's id still held in
        // orderId, and only after that is orderId replaced by the goods id that later requests
        // need.
        if (isAgain) {
            getTrainDetails();
            goods_id = getIntent().getStringExtra("goods_id");
            orderId = goods_id;
        }
        getDesc();
    }

    /**
     * Fetches a previous order by its id and copies its mobile, game user name and service name
     * into the form, so a repeat purchase starts prefilled.
     */
    private void getTrainDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("encode", "1");
        trainApiService.orderDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainOrderDetailsBean>() {
                    @Override
                    public void onNext(TrainOrderDetailsBean trainOrderDetailsBean) {
                        // A response without data leaves the form as the user sees it.
                        if (trainOrderDetailsBean.getData() != null) {
                            setData(trainOrderDetailsBean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Null data is ignored, so a failed lookup never clears fields the user already typed.
     */
    private void setData(TrainOrderDetailsBean.DataBean dataBean) {
        if (dataBean != null) {
            etGameMobile.setText(dataBean.getGame_mobile());
            etGameUsername.setText(dataBean.getGame_username());
            etOrderServicename.setText(dataBean.getOrder_servicename());
        }
    }


    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        tvTitle.setText("确认购买");
        // Seeds the grid with the placeholder cell that opens the picker; with no images the list
        // is just ["add"].
        datas.add("add");
        mKeypad = new PasswordKeypad();
        // The keypad accepts six-digit payment passwords.
        mKeypad.setPasswordCount(6);
        addImageAdapter = new AddImageAdapter(R.layout.item_add_train_image, datas);
        addImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = datas.get(position);
                // Any cell except the last is a real image, so this branch opens the viewer with
                // every path except the placeholder and the tapped index. For example, with [a, b,
                // "add"], tapping 1 shows [a, b] starting at b.
                if (datas.size() - 1 != position) {
                    Intent intent = new Intent(getApplication(), WatchPhotoActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < datas.size() - 1; i++) {
                        images.add(datas.get(i));
                    }
                    intent.putStringArrayListExtra("images", images);
                    intent.putExtra("postion", position);
                    startActivity(intent);
                }//查看大图
                else if (datas.size() >= 5+1) {
                    ToastUtil.showText(getApplicationContext(), "图片最多选择五张");
                } else if ("add".equals(s)) {
                    Intent intent = new Intent(BuyTrainGoodsActivity.this, ImageGridActivity.class);
                    // The picker returns one cropped rectangular image per visit, so each tap adds
                    // exactly one path.
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                    ImagePicker.getInstance().setSaveRectangle(true);
                    ImagePicker.getInstance().setCrop(true);
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        });
        // Shows the intent's copy immediately; getDetails then replaces it with server data.
        if (dataBean != null) {
            imageUrl = dataBean.getGoods_small_image();
            GlideUtils.loadImage(dataBean.getGoods_small_image(), ivImage);
            tvPrice.setText(dataBean.getGoods_price());
            tvTrainTitle.setText(dataBean.getGoods_title());
        }
        getDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with its own result code, not RESULT_OK, so it is checked separately
        // from the password result below.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Only the first picked item is used, which matches the select limit of 1.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = images.get(0).path;
                // Adds the path at the front so the "add" placeholder stays last.
                datas.addFirst(path);
                addImageAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PASSWORD_CODE) {
                // A password returned from a PASSWORD_CODE request goes straight into building and
                // sending the order.
                password = data.getStringExtra("password");
                generateOrder();

            }
        }
    }

    @OnClick({R.id.layout_back, R.id.tv_sub, R.id.tv_add, R.id.btn_buy, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                ArrayList<String> images = new ArrayList<>();
                // The goods image is shown alone in the same viewer the picked images use.
                images.add(imageUrl);
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("postion", 0);
                startActivity(intent);
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_sub:
                subNum();
                break;
            case R.id.tv_add:
                addNum();
                break;
            case R.id.btn_buy:
                // getParam here only validates the three required fields and shows a toast for the
                // first empty one. The map is thrown away and built again in generateOrder, once
                // the password and payment type are final.
                Map<String, RequestBody> param = getParam();
                if (param != null) {
                    payPop();
                }
                break;
        }

    }

    /**
     * Reads the count from the label, increments it unless already at maxNum (99 stays 99), and
     * recomputes the total.
     */
    private void addNum() {
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        if (maxNum > num) {
            num = num + 1;
        }
        tvGoodsNum.setText("" + num);
        setAllMoney();
    }

    /**
     * Decrements the count unless it is already at minNum (1 stays 1), then recomputes the total.
     */
    private void subNum() {
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        if (num > minNum) {
            num = num - 1;
        }
        tvGoodsNum.setText("" + num);
        setAllMoney();
    }

    /**
     * Total is singlePrice times the label's count, shown as a double. For example, 30.0 × 3 shows
     * "90.0". Because it parses the label, the label must always hold an integer.
     */
    public void setAllMoney() {
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        double mul = DoubleUtil.mul(singlePrice, num);
        tvAllMoney.setText("" + mul);
    }

    /**
     * Rebuilds and revalidates the request, then sends WeChat orders to the WeChat endpoint.
     * Alipay and coin orders both use the Alipay endpoint, and paytype_name in the payload tells
     * them apart.
     */
    private void generateOrder() {
        Map<String, RequestBody> param = getParam();
        if (param == null) {
            return;
        }
        if ("wxpay".equals(paytype)) {
            requestWx(param);
        } else if ("alipay".equals(paytype)) {
            requestAliPay(param);
        } else {
            requestAliPay(param);
        }
    }

    //支付宝支付请求
    private void requestAliPay(Map<String, RequestBody> map) {
        // Handles two flows. For "alipay" a 200 response carries the string passed to the Alipay
        // SDK. For coin payment the server settles the order itself and only the keypad is
        // updated.
        trainApiService.payorderForAliPay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        if ("alipay".equals(paytype)) {
                            if ("200".equals(aliPayBean.getSendstatus())) {
                                aliPay(aliPayBean.getData().getUrlcode());
                            } else {
                                ToastUtil.showText(getApplicationContext(), aliPayBean.getSendmsg());
                            }
                        } else {
                            if ("200".equals(aliPayBean.getSendstatus())) {
                                // The coin result is shown only while the keypad is visible, since
                                // the outcome is reported on the keypad.
                                if (mKeypad != null && mKeypad.isVisible()) {
                                    mKeypad.setPasswordState(
                                            true, "支付成功");
                                    // The 800 ms delay lets the success state be seen before
                                    // closing. Posting PaySuccessEvent also reaches
                                    // wxPaySuccessEvent on this activity, because EventBus
                                    // delivers it to registered subscribers.
                                    viewLine.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mKeypad != null) {
                                                mKeypad.dismiss();
                                                EventBus.getDefault().post(new PaySuccessEvent());
                                                finish();
                                            }

                                        }
                                    }, 800);
                                }
                            } else {
                                // A failed coin payment leaves the keypad open and shows the
                                // server message there.
                                if (mKeypad != null && mKeypad.isVisible()) {
                                    mKeypad.setPasswordState(
                                            false, aliPayBean.getSendmsg());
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

    //微信支付请求
    private void requestWx(Map<String, RequestBody> map) {
        // Requests a WeChat prepay order; a 200 response carries the fields needed to build the
        // SDK pay request.
        trainApiService.payorderForWX(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns null after a toast when the service name, game user name or mobile is empty, checked
     * in that order. Otherwise the fields, account name, member key, goods id, count, password and
     * pay type are serialised to JSON, passed through Encrypt.encode and sent as the single "data"
     * text part.
     */
    private Map<String, RequestBody> getParam() {
        Map<String, RequestBody> map = new HashMap<>();
        Map<String, String> paramMap = new HashMap<>();
        String goodsNum = tvGoodsNum.getText().toString();
        String orderName = etOrderServicename.getText().toString();
        String gameUserName = etGameUsername.getText().toString();
        String gameMobile = etGameMobile.getText().toString();
        if (TextUtils.isEmpty(orderName)) {
            ToastUtil.showText(getApplicationContext(), R.string.order_servicename_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(gameUserName)) {
            ToastUtil.showText(getApplicationContext(), R.string.game_username_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(gameMobile)) {
            ToastUtil.showText(getApplicationContext(), R.string.input_phone);
            return null;
        }
        paramMap.put("username", MyAPPlication.getUsername());
        paramMap.put("memkey", MyAPPlication.getKey());
        paramMap.put("goods_id", orderId);
        paramMap.put("goods_num", goodsNum);
        paramMap.put("paypasswd", password);
        paramMap.put("order_servicename", orderName);
        paramMap.put("game_username", gameUserName);
        paramMap.put("game_mobile", gameMobile);
        paramMap.put("paytype_name", paytype);

        String paramJson = baseGson.toJson(paramMap);
        String encode = Encrypt.encode(paramJson);
        map.put("data", RetrofitUtils.toRequestBodyOfText(encode));
        // Only real images are attached; the trailing placeholder is excluded. The part key
        // carries a closing quote and a filename attribute so each file part is named
        // filegame_img[] with its own file name. Two files with the same name share one key, and
        // only the later one stays in the map.
        if (datas.size() > 1) {
            List<String> subList = datas.subList(0, datas.size() - 1);
            for (String path : subList
                    ) {
                File file = new File(path);
                map.put("filegame_img[]\";filename=\"" + file.getName(), RetrofitUtils.toRequestBodyOfImage(file));
            }
        }
        return map;
    }

    /**
     * Payment popup showing the current total and pay type. Its pay-type row starts the balance
     * check that opens the type selector, and its pay button starts the chosen flow.
     */
    private void payPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        tvPopMoney = view.findViewById(R.id.tv_money);
        tvPopMoney.setText("" + tvAllMoney.getText().toString());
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
        // tvPopPayType has just been assigned, so the label can be set from the current paytype.
        modifyPayType();
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alipay and WeChat go straight to ordering. Coin payment first closes the popup,
                // checks the balance and then asks for the password.
                if ("alipay".equals(paytype)) {
                    generateOrder();
                } else if ("wxpay".equals(paytype)) {
                    generateOrder();
                } else {
                    mCustomPopWindow.dissmiss();
                    // miCoin is set here because paytype can only become "moneypay" inside
                    // selectPayPop, which opens only after getMiCoin has stored a balance.
                    if (Double.parseDouble(tvAllMoney.getText().toString()) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    // With a password set, the keypad collects it; otherwise the user is offered
                    // the screen to set one.
                    if ("1".equals("" + hasPwd)) {
                        sumbit();
                    } else {
                        alertPay();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasPwd = MyAPPlication.issetpwd;
    }

    /**
     * Confirmation dialog that can open the set-password screen. Nothing is ordered from here; the
     * user must press pay again after returning.
     */
    private void alertPay() {
        new CommomDialog(BuyTrainGoodsActivity.this, R.style.dialog, "未设置支付密码是否前往设置密码？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    startActivity(new Intent(getApplicationContext(), SetpayPwdActivity.class));
                }
                dialog.dismiss();
            }
        }).setTitle("").show();
    }

    /**
     * Calls the login check to read the coin balance. A 200 response stores it and opens the
     * pay-type selector, and the "not logged in" 500 reply sends the user to login.
     */
    public void getMiCoin() {
        Map<String, String> theMap = new HashMap<String, String>();
        theMap.put("encode", "1");

        userApiService.islogin(theMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel model) {

                        if ("200".equals(model.getSendstatus())) {
                            miCoin = model.getData().getMoney();
                            selectPayPop();
                        } else if ("500".equals(model.getSendstatus()) && "未登陆用户".equals(model.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), model.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), model.getSendmsg());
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
     * Full-screen selector of the three pay types with the current one marked. Picking one closes
     * it, stores paytype and refreshes the label in the payment popup underneath.
     */
    private void selectPayPop() {
        View view = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);//显示PopupWindow
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        ImageView ivAlipay = view.findViewById(R.id.iv_alipay);
        ImageView ivWxPay = view.findViewById(R.id.iv_wx_pay);
        ImageView ivMoneyPay = view.findViewById(R.id.iv_moneypay);
        // Clears all three marks before marking the current type, so exactly one ends up selected.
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                paytype = "moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });
        TextView tvMoneypay = view.findViewById(R.id.tv_moneypay);
        // Shows the balance fetched just before this selector opened.
        tvMoneypay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Maps paytype to the label in the payment popup; any value other than "alipay" or "wxpay"
     * shows the coin label.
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
     * Message code used to pass the Alipay result from the payment thread to mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayTask alipay;
    /**
     * Request code that onActivityResult checks for a returned password.
     */
    private final int PASSWORD_CODE = 273;

    /**
     * Shows the six-digit keypad. When input is complete, the password is stored and the order is
     * sent, and requestAliPay later reports the result back on this keypad.
     */
    private void sumbit() {
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        mKeypad.setCallback(new KeyPadCallback() {
            @Override
            public void onInputCompleted(CharSequence input) {
                password = "" + input;
                generateOrder();
            }

            @Override
            public void onForgetPassword() {
                startActivity(new Intent(getApplicationContext(), ForgetPayPwdActivity.class));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onPasswordCorrectly() {

            }
        });
    }

    /**
     * Registers the server's app id with the WeChat SDK, then sends a PayReq built from the prepay
     * fields on a background thread. "Sign=WXPay" is the fixed package value the WeChat pay
     * request uses.
     */
    private void toWXPay(WxGameReChareBean.DataBean.UrlcodeBean urlcodeBean) {
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(urlcodeBean.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = urlcodeBean.getAppid();
                req.partnerId = urlcodeBean.getPartnerid();
                req.prepayId = urlcodeBean.getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = urlcodeBean.getNoncestr();
                // The timestamp field of PayReq is a String, so the value is converted to text.
                req.timeStamp = "" + urlcodeBean.getTimestamp();
                req.sign = urlcodeBean.getSign();
                iwxapi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is handed to mHandlerPay to be handled on the main thread.
     */
    private void aliPay(String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipay = new PayTask(BuyTrainGoodsActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // "9000" is the Alipay SDK status for a successful payment.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    // The PaySuccessEvent subscriber below opens the order list and closes this
                    // screen. Any other status leaves the order unpaid in the order list.
                    EventBus.getDefault().post(new PaySuccessEvent());
                }
            }
        }
    };

    /**
     * Reacts to PaySuccessEvent from any poster, including this activity's own payment paths: it
     * opens the user's training orders and closes checkout.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        Intent intent = new Intent(getApplicationContext(), MyTrainOrderActivity.class);
        startJoinParamActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_concat_we})
    public void onViewClicked() {
        concatWe();
    }

    /**
     * Uses the cached QQ number when there is one; otherwise it fetches the number first, and that
     * callback opens the chat.
     */
    private void concatWe() {
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            getQQ();
        } else {
            goQQ();
        }
    }

    /**
     * Loads the order instructions and shows them as one line per entry, each followed by a
     * newline; for example ["a", "b"] becomes "a\nb\n".
     */
    private void getDesc() {
        HashMap<String, String> theMap = new HashMap<>();
        homeApiService.dalDesc(theMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<DescBean>() {
                    @Override
                    public void onNext(DescBean descBean) {
                        if (descBean.getData() != null) {
                            List<String> content = descBean.getData().getOrderins().getContent();
                            String desc = "";
                            for (String s : content
                                    ) {
                                desc = desc + s + "\n";
                            }
                            tvDesc.setText(desc);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Caches the fetched QQ number app-wide so later taps skip this request, then opens the chat.
     */
    private void getQQ() {
        Map<String, String> theMap = new HashMap<String, String>();
        homeApiService.qq(theMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean qqBean) {
                        if (qqBean.getData() != null) {
                            MyAPPlication.qq = qqBean.getData().getQq();
                            goQQ();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a QQ chat with the stored number through the mqqwpa URL scheme when the client is
     * installed. An empty number does nothing, and a missing client shows a toast.
     */
    private void goQQ() {
        if (ToastUtil.isQQClientAvailable(this)) {
            if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            }
        } else {
            ToastUtil.showText(getApplicationContext(), getApplicationContext().getString(R.string.no_install_qq));
        }
    }

    /**
     * Fetches fresh goods details by orderId and replaces dataBean, the image address, price,
     * title and sale count. The unit price used for totals still comes from the intent's copy.
     */
    public void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        trainApiService.shopDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopDetailsBean>() {
                    @Override
                    public void onNext(TrainShopDetailsBean trainShopDetailsBean) {
                        dataBean = trainShopDetailsBean.getData();
                        if (dataBean != null) {
                            GlideUtils.loadImage(dataBean.getGoods_small_image(), ivImage);
                            imageUrl = dataBean.getGoods_small_image();
                            tvPrice.setText(dataBean.getGoods_price());
                            tvTrainTitle.setText(dataBean.getGoods_title());
                            tvGoodsSale.setText(dataBean.getGoods_sale()+"人付款");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
