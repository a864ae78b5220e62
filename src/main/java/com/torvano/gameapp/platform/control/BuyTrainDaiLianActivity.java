/*
 * Runs the checkout screen for a service listing passed in through the intent. It reads the unit
 * price, tracks the quantity and an optional insurance surcharge, collects game-account and
 * contact fields plus up to five images, and submits an encrypted multipart order. Tapping buy
 * validates the form, then opens a payment sheet; choosing a method first refreshes the balance,
 * and the pay button routes through generateOrder to the WeChat endpoint or to the shared endpoint
 * used by Alipay and balance payment. The fields paytype, password, num, datas and dataBean are
 * shared across these callbacks. Every success route ends with a PaySuccessEvent or the Alipay
 * handler, which opens the order list and closes this screen.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.kyleduo.switchbutton.SwitchButton;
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

/**
 * Registered with EventBus for its whole lifetime, from onCreate to onDestroy, so a
 * PaySuccessEvent posted by any sender closes this screen.
 */
public class BuyTrainDaiLianActivity extends MyBaseActivity {

    @BindView(R.id.rv_add_image)
    RecyclerView rvAddImage;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_insure_price)
    TextView tvInsurePrice;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.et_game_account)
    EditText etGameAccount;
    @BindView(R.id.et_game_pwd)
    EditText etGamePwd;
    @BindView(R.id.et_agent_name)
    EditText etAgentName;
    @BindView(R.id.et_order_servicename)
    EditText etOrderServicename;
    @BindView(R.id.et_game_username)
    EditText etGameUsername;
    @BindView(R.id.et_game_mobile)
    EditText etGameMobile;
    @BindView(R.id.et_game_wxqq)
    EditText etGameWxqq;
    @BindView(R.id.tv_select_system)
    TextView tvSelectSystem;
    @BindView(R.id.sb_ios)
    SwitchButton sbInsure;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_goods_sale)
    TextView tvGoodsSale;
    @BindView(R.id.tv_train_title)
    TextView tvTrainTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_concat_we)
    ImageView ivConcatWe;
    /**
     * The quantity stays between minNum and maxNum, 1 to 99, but only addNum and subNum enforce
     * it; the displayed count in tvGoodsNum is the value everything else reads back.
     */
    private int maxNum = 99;
    private int minNum = 1;
    /**
     * Holds the picked image paths followed by the "add" sentinel, which is always the last
     * element. New picks go to the front, so "last index" always means the add tile and a size of
     * 6 means five real images.
     */
    private LinkedList<String> datas = new LinkedList<>();
    private AddImageAdapter addImageAdapter;
    /**
     * Request code sent with the image picker launch and checked in onActivityResult to recognise
     * its result.
     */
    private final int IMAGE_PICKER = 0x1111;
    /**
     * Takes "wxpay", "alipay" or "moneypay". It picks the request route in generateOrder and the
     * label in modifyPayType, and it is sent to the server as paytype_name.
     */
    private String paytype = "wxpay";
    /**
     * Sent as "2" when equal to "ios" and as "1" for anything else; it defaults to android, so the
     * empty-system check in getParam only fires if an order prefill sets it empty.
     */
    private String systemtype = "android";
    private List<String> options1Items = new ArrayList<>();
    private IWXAPI iwxapi;
    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);
    /**
     * Parsed in initData from the text before the first "/" of goods_price; for a price beginning
     * "100/" this is 100.
     */
    private double singlePrice = 0;
    /**
     * Per-unit insurance, singlePrice multiplied by rate: 100 × 0.08 gives 8.
     */
    private double singlePriceRate;
    private double rate = 0.08;
    private String imageUrl;
    /**
     * Used as the listing id for shopDetail and as goods_id in the order. In the repeat-order flow
     * it first names the earlier order for getTrainDetails and is then replaced by the goods_id
     * extra.
     */
    private String orderId;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    private String goods_id;
    /**
     * Six-digit password keypad built in initUI. It stays on screen during a balance payment so
     * that requestAliPay can show the result on it.
     */
    private PasswordKeypad mKeypad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_train_dai_lian);
        // Views must be bound before initData, which writes to tvInsurePrice and reads tvGoodsNum
        // and sbInsure.
        ButterKnife.bind(this);
        // Registration comes before any request is started, so a success event cannot arrive
        // unheard.
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        // The extra must be present and its goods_price must contain a "/". Otherwise the call
        // chain throws, because indexOf returns -1 and substring(0, -1) is out of range.
        dataBean = getIntent().getParcelableExtra("dataBean");
        int slashIndex = dataBean.getGoods_price().indexOf("/");
        singlePrice = Double.parseDouble(dataBean.getGoods_price().substring(0, slashIndex));
        singlePriceRate = DoubleUtil.mul(singlePrice, rate);
        // Shows the insurance for the starting quantity of one; addNum and subNum rescale it.
        tvInsurePrice.setText(singlePriceRate + "");
        isAgain = getIntent().getBooleanExtra("isAgain", false);
        // Parses the quantity already in tvGoodsNum, so the layout's initial text must be an
        // integer.
        setAllMoney();
        // getTrainDetails builds its request map synchronously, so it still uses the original
        // orderId before it is replaced with goods_id just below; swapping these two steps would
        // request details for the wrong id.
        if (isAgain) {
            getTrainDetails();
            goods_id = getIntent().getStringExtra("goods_id");
            orderId = goods_id;
        }
        // The picker returns an index into this list, so the order here is the order shown to the
        // user.
        options1Items.add("android");
        options1Items.add("ios");
        getDesc();
    }

    /**
     * Joins every content line with a trailing newline, so ["a","b"] becomes "a\nb\n". When data
     * is null the description text is left unchanged.
     */
    private void getDesc() {
        HashMap<String, String> map = new HashMap<>();
        homeApiService.dalDesc(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<DescBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<DescBean>() {
                    @Override
                    public void onNext(DescBean descBean) {
                        if (descBean.getData() != null) {
                            String desc = "";
                            for (String s : descBean.getData().getRes().getContent()) {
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
     * Prefills the form from a previous order when the screen is opened with isAgain. The DESTROY
     * binding drops the response if the screen has already closed.
     */
    private void getTrainDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("encode", "1");
        trainApiService.orderDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainOrderDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainOrderDetailsBean>() {
                    @Override
                    public void onNext(TrainOrderDetailsBean trainOrderDetailsBean) {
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
     * A null data leaves every field untouched. systemtype is copied into the field as well as the
     * label, because getParam reads the field rather than the text.
     */
    private void setData(TrainOrderDetailsBean.DataBean data) {
        if (data != null) {
            etGameMobile.setText(data.getGame_mobile());
            etGameWxqq.setText(data.getGame_wxqq());
            etGameUsername.setText(data.getGame_username());
            etBeizhu.setText(data.getBeizhu());
            etGameAccount.setText(data.getGame_account());
            etGamePwd.setText(data.getGame_pwd());
            etOrderServicename.setText(data.getOrder_servicename());
            etAgentName.setText(data.getAgentname());
            tvSelectSystem.setText(data.getSystemtype());
            systemtype = data.getSystemtype();
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        tvTitle.setText("确认购买");
        // The image strip scrolls horizontally and shows picks first and the add tile at the end.
        rvAddImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The sentinel is added before the adapter is created, so an empty form starts with just
        // the add tile.
        datas.add("add");
        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);
        // Toggling insurance only changes the total; the per-unit insurance label is maintained by
        // addNum and subNum.
        sbInsure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAllMoney();
            }
        });
        addImageAdapter = new AddImageAdapter(R.layout.item_add_train_image, datas);
        rvAddImage.setAdapter(addImageAdapter);
        addImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = datas.get(position);
                // Any tile other than the last is a real image. The viewer gets every path except
                // the sentinel, plus the tapped index, which matches because real images occupy
                // indexes 0 to size-2.
                if (datas.size() - 1 != position) {
                    Intent intent = new Intent(getApplication(), WatchPhotoActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < datas.size() - 1; i++) {
                        list.add(datas.get(i));
                    }
                    intent.putStringArrayListExtra("images", list);
                    intent.putExtra("postion", position);
                    startActivity(intent);
                    return;
                }
                // Reached only for the add tile; a size of 6 already holds five images and the
                // sentinel.
                if (datas.size() >= 6) {
                    ToastUtil.showText(getApplicationContext(), "图片最多选择五张");
                    return;
                }
                if ("add".equals(s)) {
                    Intent intent = new Intent(BuyTrainDaiLianActivity.this, ImageGridActivity.class);
                    // One image per pick, cropped to a rectangle; the result comes back through
                    // onActivityResult with IMAGE_PICKER.
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                    // 按矩形保存
                    ImagePicker.getInstance().setSaveRectangle(true);
                    // 设置裁切
                    ImagePicker.getInstance().setCrop(true);
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        });
        SpannableString s = new SpannableString("点击确认购买表示已阅读并同意《乐游代练平台虚拟物品交易规则》 《乐游代练用户服务协议及规则》 《保险购买须知》");
        tvInfo.setText("点击确认购买表示已阅读并同意" + "《乐游代练平台虚拟物品交易规则》 《乐 游代练用户服务协议及规则》 《保险购买须知》");
        // The span starts right after the prefix. Its end offset works out to the full length of
        // s, so the three document titles are coloured blue to the end; changing either literal
        // shifts the span.
        s.setSpan(new ForegroundColorSpan(getIntColor(R.color.c_0090FF)), "点击确认购买表示已阅读并同意".length(), "点击确认购买表示已阅读并同意".length() + "《乐游代练平台虚拟物品交易规则》 《乐 游代练用户服务协议及规则》 《保险购买须知》".length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvInfo.setText(s);
        // Fills the header from the intent data at once; getDetails then overwrites it with server
        // data when that arrives.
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
        // A picker result adds only the first returned path, inserted at the front so the sentinel
        // stays last. Any other request code, or missing data with this result code, shows a "no
        // data" toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                datas.addFirst(images.get(0).path);
                addImageAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // An OK result for PASSWORD_CODE must carry a "password" extra; it is stored and the order
        // is submitted with it.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PASSWORD_CODE:
                        password = data.getStringExtra("password");
                        generateOrder();
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_sub, R.id.iv_image, R.id.btn_buy, R.id.tv_select_system, R.id.layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                addNum();
                break;
            case R.id.tv_sub:
                subNum();
                break;
            case R.id.btn_buy:
                // getParam is called here only to validate the form, showing a toast for the first
                // empty field. Its map is discarded, and generateOrder rebuilds it once paytype
                // and password are final.
                if (getParam() != null) {
                    payPop();
                }
                break;
            case R.id.tv_select_system:
                selectSystemType();
                break;
            case R.id.layout_back:
                finish();
                break;
            // Opens the viewer on the listing's small image at index 0.
            case R.id.iv_image:
                ArrayList<String> ims = new ArrayList<>();
                ims.add(imageUrl);
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", ims);
                intent.putExtra("postion", 0);
                startActivity(intent);
                break;

        }
    }

    private void addNum() {
        // Re-reads the count from the text view before incrementing, and stops at 99. For example,
        // 3 becomes 4 and the insurance label becomes 8 × 4 = 32.
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        if (maxNum > num) {
            num++;
        }

        tvInsurePrice.setText(DoubleUtil.mul(singlePriceRate, num) + "");
        tvGoodsNum.setText("" + num);
        setAllMoney();
    }

    private void subNum() {
        // Decrements but never below 1, then rescales the insurance label with a plain
        // multiplication.
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        if (num > minNum) {
            num--;
        }
        tvGoodsNum.setText("" + num);
        tvInsurePrice.setText(singlePriceRate * num + "");
        setAllMoney();
    }

    /**
     * Total is price × quantity, plus insurance × quantity when the switch is on. With a price of
     * 100 and a quantity of 2, that gives 216 with the switch on and 200 with it off.
     */
    public void setAllMoney() {
        num = Integer.parseInt(tvGoodsNum.getText().toString());
        double insureTotal = DoubleUtil.mul(singlePriceRate, num);
        double goodsTotal = DoubleUtil.mul(singlePrice, num);
        double totalWithInsure = DoubleUtil.sum(insureTotal, goodsTotal);
        if (sbInsure.isChecked()) {
            tvAllMoney.setText(totalWithInsure + "");
        } else {
            tvAllMoney.setText(goodsTotal + "");
        }
    }

    /**
     * Picks the phone system; the chosen index maps straight into options1Items.
     */
    private void selectSystemType() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                systemtype = options1Items.get(options1);
                tvSelectSystem.setText(systemtype);
            }
        }).build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Rebuilds the parameters so they carry the current paytype and password. "wxpay" goes to the
     * WeChat endpoint; "alipay" and "moneypay" both use payorderForAliPay, whose response handler
     * tells them apart.
     */
    private void generateOrder() {
        Map<String, RequestBody> param = getParam();
        if (param == null) return;
        if (paytype.equals("wxpay")) {
            requestWx(param);
        } else if (paytype.equals("alipay")) {
            requestAliPay(param);
        } else {
            requestAliPay(param);
        }
    }

    private void requestAliPay(Map<String, RequestBody> param) {
        trainApiService.payorderForAliPay(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AliPayBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        // For Alipay a 200 status hands the urlcode string to the SDK. For any
                        // other type, the balance route, the outcome is shown on the password
                        // keypad instead.
                        if ("alipay".equals(paytype)) {
                            if ("200".equals(aliPayBean.getSendstatus())) {
                                aliPay(aliPayBean.getData().getUrlcode());
                            } else {
                                ToastUtil.showText(getApplicationContext(), aliPayBean.getSendmsg());
                            }
                        } else {
                            if ("200".equals(aliPayBean.getSendstatus())) {
                                if (mKeypad != null && mKeypad.isVisible()) {
                                    mKeypad.setPasswordState(true, "支付成功");

                                    // Waits 800 ms so the success message is visible, then
                                    // dismisses the keypad, posts PaySuccessEvent and closes. The
                                    // event also reaches wxPaySuccessEvent in this class, which
                                    // opens the order list.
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
                                // On a failed balance payment the server message goes to the
                                // keypad, but only if the keypad is still showing.
                                if (mKeypad != null && mKeypad.isVisible()) {
                                    mKeypad.setPasswordState(false, aliPayBean.getSendmsg());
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

    private void requestWx(Map<String, RequestBody> param) {
        trainApiService.payorderForWX(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WxGameReChareBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(final WxGameReChareBean wxGameReChareBean) {
                        // A 200 status passes the urlcode bean to toWXPay; any other status only
                        // shows the server message.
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
     * Returns null after toasting the first empty required field, checking them in the order
     * listed. Otherwise it packs every value into one map, serialises it with baseGson, encodes it
     * with Encrypt.encode and sends it as the text part "data".
     */
    private Map<String, RequestBody> getParam() {
        Map<String, RequestBody> map = new HashMap<>();
        Map<Object, Object> headparams = new HashMap<>();
        String num = tvGoodsNum.getText().toString();
        String beizhu = etBeizhu.getText().toString();
        String game_account = etGameAccount.getText().toString();
        String game_pwd = etGamePwd.getText().toString();
        String agentname = etAgentName.getText().toString();
        String order_servicename = etOrderServicename.getText().toString();
        String game_username = etGameUsername.getText().toString();
        String game_mobile = etGameMobile.getText().toString();
        String game_wxqq = etGameWxqq.getText().toString();
        if (TextUtils.isEmpty(beizhu)) {
            ToastUtil.showText(getApplicationContext(), R.string.bei_zhu_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(game_account)) {
            ToastUtil.showText(getApplicationContext(), R.string.game_account_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(game_pwd)) {
            ToastUtil.showText(getApplicationContext(), R.string.game_pwd_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(agentname)) {
            ToastUtil.showText(getApplicationContext(), R.string.agent_name_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(agentname)) {
            ToastUtil.showText(getApplicationContext(), R.string.order_servicename_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(order_servicename)) {
            ToastUtil.showText(getApplicationContext(), R.string.order_servicename_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(game_username)) {
            ToastUtil.showText(getApplicationContext(), R.string.game_username_no_empty);
            return null;
        }
        if (TextUtils.isEmpty(game_mobile)) {
            ToastUtil.showText(getApplicationContext(), R.string.input_phone);
            return null;
        }
        if (TextUtils.isEmpty(game_wxqq)) {
            ToastUtil.showText(getApplicationContext(), R.string.game_wxqq);
            return null;
        }

        if (TextUtils.isEmpty(systemtype)) {
            ToastUtil.showText(getApplicationContext(), "请选择手机系统");
            return null;
        }
        headparams.put("username", MyAPPlication.getUsername());
        headparams.put("memkey", MyAPPlication.getKey());
        headparams.put("goods_id", orderId);
        headparams.put("goods_num", num);
        headparams.put("beizhu", beizhu);
        headparams.put("game_account", game_account);
        headparams.put("game_pwd", game_pwd);
        headparams.put("agentname", agentname);
        // password is whatever the keypad or the password result last stored, and it stays null
        // until one of them runs.
        headparams.put("paypasswd", password);
        headparams.put("order_servicename", order_servicename);
        headparams.put("game_username", game_username);
        headparams.put("game_mobile", game_mobile);
        headparams.put("game_wxqq", game_wxqq);
        headparams.put("paytype_name", paytype);
        // "ios" maps to "2" and every other value to "1"; the insurance switch maps to "Y" or "N"
        // below.
        if ("ios".equals(systemtype)) {
            headparams.put("systemtype", "2");
        } else {
            headparams.put("systemtype", "1");
        }
        if (sbInsure.isChecked()) {
            headparams.put("is_yn", "Y");
        } else {
            headparams.put("is_yn", "N");
        }
        String jsonHead = baseGson.toJson(headparams);

        map.put("data", RetrofitUtils.toRequestBodyOfText(Encrypt.encode(jsonHead)));
        // Only the real images are uploaded, with the sentinel excluded. The key carries the part
        // name plus a filename attribute, so each file becomes its own filegame_img[] part; two
        // paths with the same file name share a key and only the later one is kept.
        if (datas.size() > 1) {
            List<String> strings = datas.subList(0, datas.size() - 1);
            for (String path : strings) {
                File file = new File(path);
                map.put("filegame_img[]\";filename=\"" + file.getName(), RetrofitUtils.toRequestBodyOfImage(file));
            }
        }
        return map;
    }

    private PayTask alipay;
    private static final int SDK_PAY_FLAG = 1;
    private String miCoin;
    /**
     * Mirror of the number in tvGoodsNum; addNum, subNum and setAllMoney reparse it each time.
     */
    private int num = 1;

    /**
     * 选择支付
     */
    private void payPop() {
        // A full-screen sheet anchored at the bottom of layoutRoot, showing the current total and
        // payment method.
        View contentView = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);

        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                //显示的布局
                .setView(contentView)
                //设置宽高
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = contentView.findViewById(R.id.tv_money);
        tvPopMoney.setText("" + tvAllMoney.getText().toString());
        contentView.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {//点击
            @Override
            public void onClick(View v) {
                // The method chooser is opened only after the balance and password flag come back
                // from getMiCoin, so miCoin is always set before "moneypay" can be chosen.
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
            public void onClick(View view) {
                // Alipay and WeChat submit straight away. The balance route closes the sheet,
                // refuses when the total exceeds miCoin, and then asks for the keypad password or
                // offers to set one.
                if ("alipay".equals(paytype)) {
                    generateOrder();
                } else if ("wxpay".equals(paytype)) {
                    generateOrder();
                } else {
                    mCustomPopWindow.dissmiss();
                    if (Double.parseDouble(tvAllMoney.getText().toString()) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    // The empty-string concatenation turns a null hasPwd into "null", so an
                    // unknown flag leads to the set-password prompt, not the keypad.
                    if ("1".equals("" + hasPwd)) {
                        sumbit();
                    } else {
                        alertPay();
                    }
                }
            }
        });
    }

    /**
     * Set from MyAPPlication.issetpwd on every resume, and overwritten by the server value in
     * getMiCoin.
     */
    private String hasPwd;
    private TextView tvPopMoney;
    private TextView tvPopPayType;
    private final int PASSWORD_CODE = 0x0111;

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up whatever MyAPPlication.issetpwd holds when the user returns, for example from
        // the set-password screen.
        hasPwd = MyAPPlication.issetpwd;
    }

    /**
     * Confirming opens the set-password screen; the dialog is dismissed either way.
     */
    private void alertPay() {
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, "未设置支付密码是否前往设置密码？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    startActivity(new Intent(getApplicationContext(), SetpayPwdActivity.class));
                }
                dialog.dismiss();
            }
        });
        dialog.setTitle("").show();
    }

    /**
     * 余额
     */
    public void getMiCoin() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        // On status 200 it stores the balance and password flag, then opens the
                        // method chooser. A 500 whose message matches the not-logged-in text sends
                        // the user to login; anything else only toasts the message.
                        if ("200".equals(isLoginModel.getSendstatus())) {
                            miCoin = isLoginModel.getData().getMoney();
                            hasPwd = isLoginModel.getData().getHaspasswd();
                            Log.e("hasPwd", "" + hasPwd);
                            selectPayPop();
                        } else if ("500".equals(isLoginModel.getSendstatus()) && "未登陆用户".equals(isLoginModel.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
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

    private void selectPayPop() {
        View contentView = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);

        // Drawn over the payment sheet, which stays open underneath. Closing this chooser
        // refreshes that sheet's method label through tvPopPayType.
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                //显示的布局
                .setView(contentView)
                //设置宽高
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        final ImageView ivAlipay = contentView.findViewById(R.id.iv_alipay);
        final ImageView ivWxPay = contentView.findViewById(R.id.iv_wx_pay);
        final ImageView ivMoneyPay = contentView.findViewById(R.id.iv_moneypay);

        // All three marks are reset, then the current paytype is marked; an unknown value leaves
        // all three unmarked.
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

        // Each option closes the chooser, stores its paytype and updates the label on the payment
        // sheet; the icon changes only matter while the chooser is still showing.
        contentView.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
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
        contentView.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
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
        contentView.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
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
        TextView tvMiPay = contentView.findViewById(R.id.tv_moneypay);
        // Shows the balance fetched by getMiCoin just before this chooser opened.
        tvMiPay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Any value other than alipay or wxpay is labelled as balance. It relies on tvPopPayType,
     * which payPop sets before its first call.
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

    private void sumbit() {
        // Once six digits are entered, the password is stored and the order submitted while the
        // keypad stays on screen for requestAliPay's result.
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        mKeypad.setCallback(new KeyPadCallback() {
            @Override
            public void onInputCompleted(CharSequence inputText) {
                password = inputText + "";
                generateOrder();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onForgetPassword() {
                startActivity(new Intent(getApplicationContext(), ForgetPayPwdActivity.class));
            }

            @Override
            public void onPasswordCorrectly() {

            }
        });
    }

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
                        // wxPaySuccessEvent below opens the order list and closes this screen.
                        EventBus.getDefault().post(new PaySuccessEvent());
                    } else {
                        // 支付失败: the order stays unpaid in the order list.
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private TrainShopDetailsBean.DataBean dataBean;
    private boolean isAgain;
    private String password;

    /**
     * The API is created without an app id and then registered with the one from the server. The
     * request is built from the server's fields, with a fixed packageValue, and sent from a new
     * thread; this screen closes only when a PaySuccessEvent arrives.
     */
    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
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
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread. Its result map is passed to mHandlerPay under SDK_PAY_FLAG.
                alipay = new PayTask(BuyTrainDaiLianActivity.this);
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

    /**
     * EventBus's default posting mode runs this on the poster's thread. Every poster in this class
     * posts from the main thread, so the navigation here is done on the UI thread.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        startJoinParamActivity(new Intent(getApplicationContext(), MyTrainOrderActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed instance no longer receives
        // PaySuccessEvent.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.iv_concat_we)
    public void onViewClicked() {
        concatWe();
    }

    /**
     * 跳转QQ
     */
    private void concatWe() {
        // The contact number is cached in MyAPPlication.qq; it is fetched once when empty, and
        // after that it is opened directly.
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            getQQ();
        } else {
            goQQ();
        }
    }

    private void getQQ() {
        HashMap<String, String> map = new HashMap<>();
        homeApiService.qq(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<QQBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQBean>() {


                    @Override
                    public void onNext(QQBean qqBean) {
                        // Caches the number for later taps, then opens the chat. A null data does
                        // nothing.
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

    private void goQQ() {
        // Opens a chat view intent only when the client is installed and a number is known; with
        // no number it does nothing, and with no client it shows a toast.
        if (ToastUtil.isQQClientAvailable(this)) {
            if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            }
        } else {
            ToastUtil.showText(getApplicationContext(),
                    getApplicationContext().getString(R.string.no_install_qq));
        }
    }

    /**
     * Sends orderId as the listing id; in the repeat flow it already holds goods_id by the time
     * initUI calls this. Only the displayed fields are refreshed, and singlePrice and the totals
     * keep the values parsed in initData.
     */
    public void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        trainApiService.shopDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainShopDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopDetailsBean>() {


                    @Override
                    public void onNext(TrainShopDetailsBean trainShopDetailsBean) {
                        dataBean = trainShopDetailsBean.getData();
                        if (dataBean != null) {
                            GlideUtils.loadImage(dataBean.getGoods_small_image(), ivImage);
                            imageUrl = dataBean.getGoods_small_image();
                            tvPrice.setText(dataBean.getGoods_price());
                            tvTrainTitle.setText(dataBean.getGoods_title());
                            tvGoodsSale.setText(dataBean.getGoods_sale() + "人付款");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
