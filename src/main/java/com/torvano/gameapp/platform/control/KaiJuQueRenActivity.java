/*
 * Builds the order-confirmation screen for one goods item passed in the launching Intent, lets the
 * user set a quantity and pick a payment method, and submits the order over WeChat Pay, Alipay or
 * an in-app balance paid with a password. Network calls go out through OkHttpUtils with the shared
 * handler and an integer code, and the handler's switch on that code stores results or starts the
 * payment step. For goods type "2" the user must first pick a game, which loads a channel list,
 * then pick a channel and return a server name from another screen, and these choices are added to
 * every payment request. The balance in wallet is refreshed on every onResume, and the
 * password-protected balance payment finishes in onActivityResult.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.KaiJiIndexApiService;
import com.torvano.gameapp.platform.model.KaiJuDetailsModel;
import com.torvano.gameapp.platform.model.KaiJuGameModelList;
import com.torvano.gameapp.platform.model.KaijuAgentModel;
import com.torvano.gameapp.platform.model.KaijuAgentModelc;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PayResult;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KaiJuQueRenActivity extends MyBaseActivity {

    private ImageView torvano_mykaiju_orderq_icon;
    private TextView torvano_mykaiju_orderq_text;
    private TextView torvano_mykaiju_listq_agent;
    private TextView torvano_mykaiju_listq_service;
    private TextView torvano_mykaiju_listq_dikou;
    private TextView torvano_kaiju_orderq_reduce;
    private TextView torvano_kaiju_orderq_add;
    private EditText torvano_kaiju_orderq_num;
    private TextView torvano_akdo_mibi_money;
    private TextView torvano_kaiju_queren_submit;
    private TextView torvano_kaiju_orderq_leavingmessage;
    private TextView torvano_kaiju_orderq_money;
    /**
     * Read from the "data" extra in onCreate and dereferenced without a null check in initUI, the
     * submit handler, the quantity watcher and onActivityResult, so the screen requires this
     * extra.
     */
    KaiJuDetailsModel kaiJuDetailsModel = null;

    private CheckBox akdo_weixin;
    private CheckBox akdo_zhifubao;
    private CheckBox akdo_huwan;

    private LinearLayout akdo_weixin_lin;
    private LinearLayout akdo_zhifubao_lin;
    private LinearLayout akdo_huwan_lin;
    private LinearLayout torvano_dingzhilin;

    private TextView torvano_queren_gamename;
    private TextView torvano_queren_agent;
    private TextView torvano_queren_service;
    private TextView torvano_queren_dikouquan;

    /**
     * Set only when a game is chosen in the picker and sent as "gameid" only for goods type "2".
     */
    String gameid = "";

    /**
     * Order quantity shared by every payment payload and the price label; the text watcher pulls
     * it back to 1 whenever the field holds 0 or is empty.
     */
    int num = 1;
    /**
     * Stays null until the handler's case 6 delivers the auth/islogin reply; the balance-payment
     * branch checks for null before reading it.
     */
    Wallet wallet;
    /**
     * gamePicked is set to 1 once a game is picked, serverEntered when the server-name screen
     * returns and channelPicked when a channel is picked; goods type "2" needs all three before
     * submitting.
     */
    int gamePicked = 0;
    int serverEntered = 0;
    int channelPicked = 0;

    MyAPPlication myapplication = null;

    private KaiJiIndexApiService apiService = RetrofitUtils.createService(KaiJiIndexApiService.class);
    /**
     * Index into both gamelist and kaiJuGameModelList.getData(), which are built in the same
     * order, so one index reads the name and the gameid of the same entry.
     */
    private int selectedGameIndex = 0;
    /**
     * Index into channelList and agentlist, which share their order; its appid is sent with type "2"
     * orders.
     */
    private int selectedChannelIndex;
    /**
     * Null until goodsGameList answers with sendstatus "200"; the game picker iterates it without
     * a null check.
     */
    KaiJuGameModelList kaiJuGameModelList = null;
    List<String> gamelist;
    List<String> agentlist;

    KaijuAgentModel kaijuAgentModel = null;
    /**
     * Null until a game is chosen and case 2 gets sendstatus "200"; the channel picker treats null
     * as "no game chosen yet".
     */
    List<KaijuAgentModelc> channelList = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_kaiju_queren);

        // Must come before initUI, because initUI already reads the goods type from this model.
        kaiJuDetailsModel = (KaiJuDetailsModel) getIntent().getSerializableExtra("data");

        myapplication = (MyAPPlication) getApplicationContext();
        // The order matters: initData writes into views that initUI looks up, and performClick
        // only selects WeChat because setListener has already attached the row's click handler, so
        // WeChat is the default payment method.
        initUI();
        initData();
        setListener();
        akdo_weixin_lin.performClick();

    }

    /**
     * Runs after onCreate and again whenever the screen comes back, for example from the
     * set-password or password screens, so the balance and the has-password flag are fresh before
     * the next submit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadWallet();
    }

    @Override
    public void initUI() {
        super.initUI();

        torvano_mykaiju_orderq_icon = (ImageView) findViewById(R.id.torvano_mykaiju_orderq_icon);
        torvano_mykaiju_orderq_text = (TextView) findViewById(R.id.torvano_mykaiju_orderq_text);
        torvano_mykaiju_listq_agent = (TextView) findViewById(R.id.torvano_mykaiju_listq_agent);
        torvano_mykaiju_listq_service = (TextView) findViewById(R.id.torvano_mykaiju_listq_service);
        torvano_mykaiju_listq_dikou = (TextView) findViewById(R.id.torvano_mykaiju_listq_dikou);
        torvano_kaiju_orderq_reduce = (TextView) findViewById(R.id.torvano_kaiju_orderq_reduce);
        torvano_kaiju_orderq_add = (TextView) findViewById(R.id.torvano_kaiju_orderq_add);
        torvano_akdo_mibi_money = (TextView) findViewById(R.id.torvano_akdo_mibi_money);
        torvano_kaiju_queren_submit = (TextView) findViewById(R.id.torvano_kaiju_queren_submit);
        torvano_kaiju_orderq_leavingmessage = (TextView) findViewById(R.id.torvano_kaiju_orderq_leavingmessage);
        torvano_kaiju_orderq_money = (TextView) findViewById(R.id.torvano_kaiju_orderq_money);
        torvano_queren_gamename = (TextView) findViewById(R.id.torvano_queren_gamename);
        torvano_queren_agent = (TextView) findViewById(R.id.torvano_queren_agent);
        torvano_queren_service = (TextView) findViewById(R.id.torvano_queren_service);
        torvano_queren_dikouquan = (TextView) findViewById(R.id.torvano_queren_dikouquan);
        torvano_kaiju_orderq_num = (EditText) findViewById(R.id.torvano_kaiju_orderq_num);

        //不允许修改商品数量
        if ("1".equals(kaiJuDetailsModel.getGoods_type())) {
            // Type "1" goods have a fixed quantity, and the reduce and add buttons also refuse to
            // change it for this type.
            torvano_kaiju_orderq_num.setEnabled(false);//不可编辑
            torvano_kaiju_orderq_num.setFocusable(false);//不可编辑
            torvano_kaiju_orderq_num.setKeyListener(null);//不能编辑和不弹键盘
        }
        akdo_weixin_lin = (LinearLayout) findViewById(R.id.akdo_weixin_lin);
        akdo_zhifubao_lin = (LinearLayout) findViewById(R.id.akdo_zhifubao_lin);
        akdo_huwan_lin = (LinearLayout) findViewById(R.id.akdo_huwan_lin);
        torvano_dingzhilin = (LinearLayout) findViewById(R.id.torvano_dingzhilin);

        //如果是订制商品显示订制相关信息
        if ("2".equals(kaiJuDetailsModel.getGoods_type()))
            torvano_dingzhilin.setVisibility(View.VISIBLE);

        // Looked up last, but setListener runs after initUI, so these boxes exist before any
        // listener or performClick touches them.
        akdo_weixin = (CheckBox) findViewById(R.id.akdo_weixin);
        akdo_zhifubao = (CheckBox) findViewById(R.id.akdo_zhifubao);
        akdo_huwan = (CheckBox) findViewById(R.id.akdo_huwan);

    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "确认订单", null);

        // Empty strings hide the agent, service and voucher labels; the voucher amount is still
        // copied into torvano_queren_dikouquan either way.
        if (kaiJuDetailsModel != null) {
            Glide.with(this).load(kaiJuDetailsModel.getGame_icon()).into(torvano_mykaiju_orderq_icon);
            torvano_mykaiju_orderq_text.setText(kaiJuDetailsModel.getGoods_title());
            //如果渠道名称为空那么隐藏布局
            if ("".equals(kaiJuDetailsModel.getGoods_agentname())) {
                torvano_mykaiju_listq_agent.setVisibility(View.GONE);
            } else {
                torvano_mykaiju_listq_agent.setText(kaiJuDetailsModel.getGoods_agentname());
            }

            //判空
            if ("".equals(kaiJuDetailsModel.getServicename())) {
                torvano_mykaiju_listq_service.setVisibility(View.GONE);
            } else {
                torvano_mykaiju_listq_service.setText(kaiJuDetailsModel.getServicename());
            }

            if ("".equals(kaiJuDetailsModel.getGoods_voucher())) {
                torvano_mykaiju_listq_dikou.setVisibility(View.GONE);
            } else {
                torvano_mykaiju_listq_dikou.setText(kaiJuDetailsModel.getGoods_voucher() + "元抵扣券");
            }
            torvano_queren_dikouquan.setText("" + kaiJuDetailsModel.getGoods_voucher());
            // Total is the parsed price times the field's starting text, e.g. price "12.5" and
            // text "1" give "￥12.5"; the number is not rounded here, unlike the balance check.
            torvano_kaiju_orderq_money.setText("￥" + Double.parseDouble(kaiJuDetailsModel.getGoods_price()) * (Integer.parseInt(torvano_kaiju_orderq_num.getText().toString())));
            // Moves the cursor to the end so typed digits append to the quantity.
            torvano_kaiju_orderq_num.setSelection(torvano_kaiju_orderq_num.length());


        }
        // Loads the game list used by the game picker; only a reply with sendstatus "200" is kept,
        // so the picker reads whatever list was last stored.
        Map<String, String> params = new HashMap<>();
        params.put("fromtype", "1");
        apiService.goodsGameList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<KaiJuGameModelList>() {
                    @Override
                    public void onNext(KaiJuGameModelList kjGameList) {
                        if ("200".equals(kjGameList.getSendstatus())) {
                            kaiJuGameModelList = kjGameList;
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

    @Override
    public void setListener() {
        super.setListener();

        //跳转游戏选择
        torvano_queren_gamename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kaiJuGameModelList == null) {
                    ToastUtil.showText(KaiJuQueRenActivity.this, "获取游戏列表失败");
                    return;
                }
                // On selection, stores the index, shows the name, takes the gameid from the same
                // index and asks goods/getappidbygameid for that game's channels, which handler
                // case 2 stores in channelList.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(KaiJuQueRenActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        gamePicked = 1;
                        channelPicked = 0;
                        selectedChannelIndex = 0;
                        channelList = null;
                        selectedGameIndex = options1;
                        torvano_queren_gamename.setText(gamelist.get(selectedGameIndex) + " >");
                        torvano_queren_gamename.setTextColor(getResources().getColor(R.color.text_color_title));
                        gameid = kaiJuGameModelList.getData().get(selectedGameIndex).getGameid();
                        //获取渠道信息
                        OkHttpUtils.Post66(KaiJuQueRenActivity.this, gameid,
                                KaijuAgentModel.class, "goods/getappidbygameid", handler, 2);
                    }
                }).build();
                // gamelist is rebuilt from kaiJuGameModelList on every open, before setPicker, so
                // the selection callback indexes the list that was shown.
                pvOptions.setSelectOptions(selectedGameIndex);
                gamelist = new ArrayList<>();
                for (int i = 0; i < kaiJuGameModelList.getData().size(); i++) {
                    gamelist.add(kaiJuGameModelList.getData().get(i).getGamename());
                }
                pvOptions.setPicker(gamelist);
                pvOptions.show();
            }
        });

        //跳转渠道选择
        torvano_queren_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // channelList becomes non-null only after a game was chosen and case 2 succeeded, so the
                // channel picker is blocked until then.
                if (channelList != null) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(KaiJuQueRenActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            channelPicked = 1;
                            selectedChannelIndex = options1;
                            torvano_queren_agent.setText(agentlist.get(selectedChannelIndex) + " >");
                            torvano_queren_agent.setTextColor(getResources().getColor(R.color.text_color_title));
                        }
                    }).build();
                    pvOptions.setSelectOptions(selectedChannelIndex);
                    // Channel labels come from getBeizhu in channelList order, keeping selectedChannelIndex
                    // valid for channelList.get(...).getAppid() at submit time.
                    agentlist = new ArrayList<>();
                    for (int i = 0; i < channelList.size(); i++) {
                        agentlist.add(channelList.get(i).getBeizhu());
                    }
                    Log.e("agent", agentlist.size() + "");
                    pvOptions.setPicker(agentlist);
                    pvOptions.show();
                } else {
                    ToastUtil.showText(KaiJuQueRenActivity.this, "请先选择游戏");
                }
            }
        });

        //跳转输入服务器名
        torvano_queren_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is handled in onActivityResult, which shows the returned "str"
                // and sets serverEntered.
                Intent intent = new Intent(KaiJuQueRenActivity.this, KaiJuInputService.class);
                startActivityForResult(intent, 2);
            }
        });

        //提交订单
        torvano_kaiju_queren_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" goods check game, channel and server in that order and stop at the
                // first missing one; all other types skip these checks and send no gameid, appid
                // or servicename.
                if ("2".equals(kaiJuDetailsModel.getGoods_type())) {
                    if (gamePicked != 1) {
                        ToastUtil.showText(KaiJuQueRenActivity.this, "请选择游戏");
                        return;
                    }
                    if (channelPicked != 1) {
                        ToastUtil.showText(KaiJuQueRenActivity.this, "请选择渠道");
                        return;
                    }
                    if (serverEntered != 1) {
                        ToastUtil.showText(KaiJuQueRenActivity.this, "请输入服务器性息");
                        return;
                    }
                    // Exactly one checkbox is checked at a time, because every row and box
                    // listener sets all three, so only one branch runs; WeChat replies go to
                    // handler code 4 and Alipay replies to code 5.
                    if (akdo_weixin.isChecked()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("username", MyAPPlication.getUsername());
                            json.put("memkey", MyAPPlication.getKey());
                            json.put("paytype", "wxpay");
                            json.put("fromtype", "1");
                            json.put("goods_num", num);
                            json.put("gameid", gameid);
                            // Reads the channel the user picked; channelPicked == 1 guarantees a picker
                            // selection was made from channelList.
                            json.put("appid", channelList.get(selectedChannelIndex).getAppid());
                            json.put("servicename", torvano_queren_service.getText().toString());
                            json.put("goods_id", kaiJuDetailsModel.getGoods_id());
                            json.put("beizhu", beizhu);

                            String encodedData = Encrypt.encode(json.toString());
                            OkHttpUtils.Post(KaiJuQueRenActivity.this, encodedData, WeiXString.class
                                    , "pay/goodspay", handler, 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (akdo_zhifubao.isChecked()) {

                        JSONObject json = new JSONObject();
                        try {
                            json.put("username", MyAPPlication.getUsername());
                            json.put("memkey", MyAPPlication.getKey());
                            json.put("paytype", "alipay");
                            json.put("fromtype", "1");
                            json.put("goods_num", num);
                            json.put("gameid", gameid);
                            json.put("appid", channelList.get(selectedChannelIndex).getAppid());
                            json.put("servicename", torvano_queren_service.getText().toString());
                            json.put("goods_id", kaiJuDetailsModel.getGoods_id());
                            json.put("beizhu", beizhu);
                            String encodedData = Encrypt.encode(json.toString());
                            OkHttpUtils.Post(KaiJuQueRenActivity.this, encodedData, PayString.class
                                    , "pay/goodspay", handler, 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (akdo_huwan.isChecked()) {
                        //米币不为null
                        if (wallet != null) {
                            //用户米币余额
                            double userTorvaNoMoney = Double.parseDouble(wallet.getMoney());
                            //商品所需米币
                            if (userTorvaNoMoney < getTwoDecimal(Double.parseDouble(kaiJuDetailsModel.getGoods_price()) * num)) {
                                // The price times num is rounded to two decimals by getTwoDecimal
                                // before the comparison; the balance itself is compared unrounded.
                                ToastUtil.showText(KaiJuQueRenActivity.this, "米币余额不足");
                            } else {
                                //跳转密码窗口，并开始进入下单支付流程
                                //判断用户是否设置支付密码  0未设置支付密码  1设置了
                                if (Integer.parseInt(myapplication.getIssetpwd()) == 0) {
                                    //跳转设置密码页面
                                    jump(SetpayPwdActivity.class);
                                } else {
                                    //输入支付密码
                                    Intent intent = new Intent();
                                    // Request code 3 returns the password in onActivityResult,
                                    // which then sends the "moneypay" order.
                                    intent.setClass(KaiJuQueRenActivity.this, InPutKaiJupwdActivity.class);
                                    startActivityForResult(intent, 3);
                                }
                            }
                        } else {
                            // A null wallet means the balance reply has not arrived; the
                            // balance is requested again.
                            ToastUtil.showText(KaiJuQueRenActivity.this, "获取米币余额失败");
                            loadWallet();
                        }
                    }


                } else {

                    // Same payloads as above minus gameid, appid and servicename, since no game or
                    // channel selection is needed for these goods types.
                    if (akdo_weixin.isChecked()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("username", MyAPPlication.getUsername());
                            json.put("memkey", MyAPPlication.getKey());
                            json.put("paytype", "wxpay");
                            json.put("fromtype", "1");
                            json.put("goods_num", num);
                            json.put("goods_id", kaiJuDetailsModel.getGoods_id());
                            json.put("beizhu", beizhu);

                            String encodedData = Encrypt.encode(json.toString());
                            OkHttpUtils.Post(KaiJuQueRenActivity.this, encodedData, WeiXString.class
                                    , "pay/goodspay", handler, 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (akdo_zhifubao.isChecked()) {

                        JSONObject json = new JSONObject();
                        try {
                            json.put("username", MyAPPlication.getUsername());
                            json.put("memkey", MyAPPlication.getKey());
                            json.put("paytype", "alipay");
                            json.put("fromtype", "1");
                            json.put("goods_num", num);
                            json.put("goods_id", kaiJuDetailsModel.getGoods_id());
                            json.put("beizhu", beizhu);
                            String encodedData = Encrypt.encode(json.toString());
                            OkHttpUtils.Post(KaiJuQueRenActivity.this, encodedData, PayString.class
                                    , "pay/goodspay", handler, 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (akdo_huwan.isChecked()) {
                        //米币不为null
                        if (wallet != null) {
                            //用户米币余额
                            double userTorvaNoMoney = Double.parseDouble(wallet.getMoney());
                            //商品所需米币
                            if (userTorvaNoMoney < getTwoDecimal(Double.parseDouble(kaiJuDetailsModel.getGoods_price()) * (num))) {
                                ToastUtil.showText(KaiJuQueRenActivity.this, "米币余额不足");
                            } else {
                                //跳转密码窗口，并开始进入下单支付流程
                                //判断用户是否设置支付密码  0未设置支付密码  1设置了
                                if (Integer.parseInt(myapplication.getIssetpwd()) == 0) {
                                    //跳转设置密码页面
                                    jump(SetpayPwdActivity.class);
                                } else {
                                    //输入支付密码
                                    Intent intent = new Intent();
                                    intent.setClass(KaiJuQueRenActivity.this, InPutKaiJupwdActivity.class);
                                    startActivityForResult(intent, 3);
                                }
                            }
                        } else {
                            ToastUtil.showText(KaiJuQueRenActivity.this, "获取米币余额失败");
                            loadWallet();
                        }
                    }


                }


            }
        });

        //商品数量修改
        torvano_kaiju_orderq_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText calls from the add and reduce buttons;
                // e.g. reduce from 1 sets "0", this branch resets num to 1 and writes "1", and
                // that write fires the watcher again, which then reads 1 and stops.
                if (torvano_kaiju_orderq_num.getText().toString().length() > 0) {
                    // parseInt accepts only plain digits, so the field's input type is what keeps
                    // letters or signs out of this parse.
                    if (Integer.parseInt(torvano_kaiju_orderq_num.getText().toString()) == 0) {
                        num = 1;
                        torvano_kaiju_orderq_num.setText(num + "");
                    } else {
                        num = Integer.parseInt(torvano_kaiju_orderq_num.getText().toString());
                    }
                } else {
                    num = 1;
                    torvano_kaiju_orderq_num.setText(num + "");
                }
                // Keeps the cursor at the end after each rewrite, since setText can leave it at
                // the start.
                torvano_kaiju_orderq_num.setSelection(torvano_kaiju_orderq_num.length());
                // Recomputes the total from the price and the corrected num, e.g. price 12.5 with
                // num 3 shows "￥37.5".
                torvano_kaiju_orderq_money.setText("￥" + Double.parseDouble(kaiJuDetailsModel.getGoods_price()) * (num));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //商品数量减少
        torvano_kaiju_orderq_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //该类商品数量不可修改
                if ("1".equals(kaiJuDetailsModel.getGoods_type())) {
                    ToastUtil.showText(KaiJuQueRenActivity.this, "商品数量不可变");
                } else {
                    // The watcher catches the step down to 0 and brings num back to 1, so the
                    // quantity never stays below 1.
                    num--;
                    torvano_kaiju_orderq_num.setText(num + "");
                }
            }
        });

        //商品数量增加
        torvano_kaiju_orderq_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //该类商品数量不可修改
                if ("1".equals(kaiJuDetailsModel.getGoods_type())) {
                    ToastUtil.showText(KaiJuQueRenActivity.this, "商品数量不可变");
                } else {
                    num++;
                    torvano_kaiju_orderq_num.setText(num + "");
                }
            }
        });

        //留言跳转
        torvano_kaiju_orderq_leavingmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 returns the message as the "msg" extra, which onActivityResult
                // writes into this label.
                startActivityForResult(new Intent(KaiJuQueRenActivity.this, KaiJuLeavingmsgActivity.class), 1);
            }
        });


        //选择微信支付
        akdo_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the six listeners sets all three boxes, so a tap on either a box or its
                // row always leaves exactly one method checked.
                akdo_zhifubao.setChecked(false);
                akdo_huwan.setChecked(false);
                akdo_weixin.setChecked(true);
            }
        });
        akdo_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdo_zhifubao.setChecked(false);
                akdo_huwan.setChecked(false);
                akdo_weixin.setChecked(true);
            }
        });

        //选择支付宝支付
        akdo_zhifubao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdo_zhifubao.setChecked(true);
                akdo_huwan.setChecked(false);
                akdo_weixin.setChecked(false);
            }
        });
        akdo_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdo_zhifubao.setChecked(true);
                akdo_huwan.setChecked(false);
                akdo_weixin.setChecked(false);
            }
        });

        //选择米币支付
        akdo_huwan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdo_zhifubao.setChecked(false);
                akdo_huwan.setChecked(true);
                akdo_weixin.setChecked(false);
            }
        });

        akdo_huwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdo_zhifubao.setChecked(false);
                akdo_huwan.setChecked(true);
                akdo_weixin.setChecked(false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from the message screen; any other result leaves the label unchanged.
        if (requestCode == 1 && resultCode == 1) {
            String msg = data.getStringExtra("msg");
            beizhu = msg;
            torvano_kaiju_orderq_leavingmessage.setText(msg);
            torvano_kaiju_orderq_leavingmessage.setTextColor(getResources().getColor(R.color.text_color_title));
        }
        // Setting serverEntered here is the only way the type "2" server check can pass.
        if (requestCode == 2 && resultCode == 1) {
            String msg = data.getStringExtra("str");
            torvano_queren_service.setText(msg);
            torvano_queren_service.setTextColor(getResources().getColor(R.color.text_color_title));
            serverEntered = 1;
        }
        // Runs after the password screen returns the password; the request matches the
        // online-payment ones plus paytype "moneypay" and "paypasswd", with handler code 7.
        if (requestCode == 3 && resultCode == 1) {
            pwd = data.getStringExtra("pwd");
            JSONObject json = new JSONObject();
            try {
                json.put("username", MyAPPlication.getUsername());
                json.put("memkey", MyAPPlication.getKey());
                json.put("paytype", "moneypay");
                json.put("fromtype", "1");
                json.put("goods_num", num);
                json.put("paypasswd", pwd);

                // The game, channel and server fields are added only for type "2", so channelList and
                // selectedChannelIndex were already checked by the submit validation.
                if ("2".equals(kaiJuDetailsModel.getGoods_type())) {
                    json.put("gameid", gameid);
                    json.put("appid", channelList.get(selectedChannelIndex).getAppid());
                    json.put("servicename", torvano_queren_service.getText().toString());
                }
                json.put("goods_id", kaiJuDetailsModel.getGoods_id());
                json.put("beizhu", beizhu);

                String encodedData = Encrypt.encode(json.toString());
                //米币支付下单
                OkHttpUtils.Post(KaiJuQueRenActivity.this, encodedData, PayString.class
                        , "pay/goodspay", handler, 7);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    //保留2位小数
    private double getTwoDecimal(double tmpValue) {
        // Formats with at most two decimals and parses back, e.g. 3 × 4.999 = 14.997 gives
        // "15.00", so the balance is compared against 15.0.
        return Double.valueOf(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(tmpValue));
    }

    private void loadWallet() {
        JSONObject json = new JSONObject();
        try {
            json.put("username", MyAPPlication.getUsername());
            json.put("memkey", MyAPPlication.getKey());
            // Handler code 6 stores the reply as wallet and copies its password flag into the
            // application object.
            OkHttpUtils.Post(this, Encrypt.encode(json.toString()),
                    Wallet.class, "auth/islogin", handler, 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order string from the Alipay reply in case 5, read by payRunnable on its background thread.
     */
    String orderInfo;
    /**
     * Holds the last password returned by the password screen, sent as "paypasswd".
     */
    String pwd = "";
    // The buyer's message, sent with the order.
    String beizhu = "";


    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread started in
     * case 5, and its raw result goes back to the main thread as handler message 9.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(KaiJuQueRenActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            System.out.println(result + "---------------");
            Message msg = new Message();
            msg.what = 9;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };
    WeiXString wxpaystring = null;

    /**
     * Bound to the main thread, so the network helpers and payRunnable can post results from their
     * own threads and every case here safely updates views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes match the last argument of each OkHttpUtils call and what values sent from
            // payRunnable; unknown codes, including 7, fall to default.
            switch (msg.what) {
                //失败
                case 1:
                    ToastUtil.showText(KaiJuQueRenActivity.this, (String) msg.obj);
                    break;

                //获取游戏对应的渠道列表
                case 2:
                    // A non-"200" status leaves channelList null, so the channel picker stays
                    // blocked.
                    kaijuAgentModel = (KaijuAgentModel) msg.obj;
                    if ("200".equals(kaijuAgentModel.getSendstatus())) {
                        channelList = new ArrayList<>();
                        channelList.addAll(kaijuAgentModel.getData());
                    }

                    break;
                //微信
                case 4:
                    // Copies the prepay fields from the server reply into a PayReq and hands it to
                    // the WeChat OpenSDK, with a fixed package value "Sign=WXPay".
                    wxpaystring = (WeiXString) msg.obj;
                    if (wxpaystring == null) {
                        break;
                    }
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(KaiJuQueRenActivity.this, null);
                    wxapi.registerApp("YOUR_WX_APP_ID");

                    PayReq req = new PayReq();
                    req.appId = wxpaystring.getUrlcode().getAppid();
                    req.partnerId = wxpaystring.getUrlcode().getPartnerid();
                    req.prepayId = wxpaystring.getUrlcode().getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = wxpaystring.getUrlcode().getNoncestr();
                    req.timeStamp = wxpaystring.getUrlcode().getTimestamp();
                    req.sign = wxpaystring.getUrlcode().getSign();
                    Log.e("sign", wxpaystring.getUrlcode().getSign());
                    wxapi.sendReq(req);
                    break;
                //支付宝
                case 5:
                    PayString payString = (PayString) msg.obj;
                    // The server's data string is passed unchanged to PayTask.pay in payRunnable.
                    orderInfo = payString.getData();
                    System.out.println(orderInfo);
                    new Thread(payRunnable).start();
                    break;
                //获取米币余额
                case 6:
                    // Also runs on every onResume, so a password set on the set-password screen is
                    // picked up before the next balance payment.
                    wallet = (Wallet) msg.obj;
                    //获取用户是否设置支付密码  0未设置支付密码  1设置了
                    myapplication.setIssetpwd(wallet.getHaspasswd());
                    torvano_akdo_mibi_money.setText(wallet.getMoney());

                    break;

                //支付结果
                case 8:
                    // Either text means success and opens the success screen; finish closes this
                    // screen so Back does not return to the paid order.
                    if ("付款成功".equals(msg.obj)) {
                        //跳转付款成功页面
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    }
                    if ("订单完成".equals(msg.obj)) {
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    }
                    break;
                //如果是接口请求失败
                case 10:
                    ToastUtil.showText(KaiJuQueRenActivity.this, "网络连接失败");
                    break;
                case 9:
                    // PayResult parses the raw Alipay string; only the status code is used to
                    // choose the toast and the navigation.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(KaiJuQueRenActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(KaiJuQueRenActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(KaiJuQueRenActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
