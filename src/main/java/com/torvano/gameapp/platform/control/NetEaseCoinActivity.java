/*
 * Sells coin products: it loads a product list into a three-column grid, lets the user pick a
 * product, enter a recharge account and choose a charge way, then pays by Alipay, WeChat or the
 * in-app coin balance. Submitting saves the account to a LitePal history and opens a pay popup. In
 * that popup, the pay-type row first fetches the coin balance and then shows the pay-type
 * selector. The shared fields paytype, common_id, chargeway, selectPostion and miCoin carry these
 * choices into payRequest, which builds one request map and routes it by paytype. Coin payments
 * first collect a password from another activity through onActivityResult; Alipay results return
 * through a Handler, and success events arrive through EventBus, registered in onCreate and
 * unregistered in onDestroy.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.NetEaseGameAdapter;
import com.torvano.gameapp.platform.adapter.WYAccountAdapter;
import com.torvano.gameapp.platform.apiService.GameRechargeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.GameCoinSuccessEvent;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.NetEaseCoinListModel;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.WYAccountBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * Uses initData, initUI, hide and getLeftText from MyBaseActivity; the view fields below are null
 * until ButterKnife.bind runs in onCreate.
 */
public class NetEaseCoinActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.tv_account_directly_charged)
    TextView tvAccountDirectlyCharged;
    @BindView(R.id.tv_point_consignment)
    TextView tvPointConsignment;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;


    /**
     * Request code passed to startActivityForResult in sumbit and matched in onActivityResult;
     * results under any other code are ignored there.
     */
    private final int PASSWORD_CODE = 0x111;
    /**
     * Starts as alipay, so the pay popup has a method before the selector is ever opened; only the
     * selector's three rows change it, to alipay, wxpay or moneypay.
     */
    private String paytype = "alipay";
    private NetEaseGameAdapter adapter;
    private GameRechargeApiService apiService = RetrofitUtils.createService(GameRechargeApiService.class);
    /**
     * Coin balance as a string from the login check; it stays null until getMiCoin succeeds, and
     * moneypay can only be picked after that.
     */
    private String miCoin;
    private PayTask alipay;
    /**
     * What value aliPay posts; mHandlerPay matches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Comm_id of the selected product, sent as common_id; null until the list loads with at least
     * one item or an item is clicked.
     */
    private String common_id;
    private IWXAPI iwxapi;
    /**
     * Password returned by the password screen; only the moneypay request carries it.
     */
    private String password;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Index of the selected grid item; starts at 0, matching the first item preselected in
     * getList, and payPop reads the price at this index.
     */
    private int selectPostion;
    private String chargeway = "1";//1为账号直充，2为点卡寄售

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_easy_coin);
        // Binding must come before initData and initUI, which both touch bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    /**
     * Fetches the product list with agent wycz on an IO thread and handles the reply on the main
     * thread, where views and fields may be changed.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("agent", "wycz");
        apiService.netEaseCoinList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<NetEaseCoinListModel>() {
            @Override
            public void onNext(NetEaseCoinListModel netEaseCoinListModel) {
                List<NetEaseCoinListModel.DataBean.GoodscommonBean> data = netEaseCoinListModel.getData().getGoodscommon();
                // A null or empty list leaves the price and common_id unchanged; otherwise the
                // first product is preselected so a purchase works without any click.
                if (data != null && data.size() > 0) {
                    data.get(0).setSelect(true);
                    tvMoney.setText(data.get(0).getGoods_price());
                    common_id = data.get(0).getComm_id();
                }
                adapter.setNewData(data);
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only NetObserver's default handling; the grid stays empty.
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The request starts before the adapter below is created; this works because observeOn
        // delivers the reply later on the main thread, after initData has returned.
        getList();
        adapter = new NetEaseGameAdapter(R.layout.item_recharge_game, new ArrayList<>());
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(tvSumbit);
                List<NetEaseCoinListModel.DataBean.GoodscommonBean> data = adapter.getData();

                // Single selection: every flag is cleared, the clicked one is set, then the whole
                // grid redraws. For example, clicking position 2 leaves only item 2 selected,
                // shows its price and makes its comm_id the one sent.
                for (NetEaseCoinListModel.DataBean.GoodscommonBean bean : data) {
                    bean.setSelect(false);
                }
                data.get(position).setSelect(true);
                tvMoney.setText(data.get(position).getGoods_price());
                selectPostion = position;
                common_id = data.get(position).getComm_id();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("网易点券充值");
        ivBack.setImageResource(R.drawable.black_back);
        tvLeftText.setText(getLeftText());
    }

    /**
     * The two charge-way tabs only swap backgrounds and set chargeway, which payRequest reads
     * later.
     */
    @OnClick({R.id.layout_back, R.id.tv_account_directly_charged, R.id.tv_point_consignment, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        hide(tvSumbit);
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_account_directly_charged:
                chargeway = "1";
                tvAccountDirectlyCharged.setBackgroundResource(R.drawable.shape_select_netease);
                tvPointConsignment.setBackgroundResource(R.drawable.shape_recharge_game_back);
                break;
            case R.id.tv_point_consignment:
                tvPointConsignment.setBackgroundResource(R.drawable.shape_select_netease);
                tvAccountDirectlyCharged.setBackgroundResource(R.drawable.shape_recharge_game_back);
                chargeway = "2";
                break;
            case R.id.tv_sumbit:
                // Submit needs a non-empty account and a login key. Without the key the login
                // screen opens and no popup is shown; with both, the account is stored in history
                // before the pay popup opens.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "请输入充值账号");
                    return;
                }

                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                    return;
                } else
                    saveAccount();
                payPop();
                break;
        }
    }

    /**
     * Keeps a short history of recharge accounts in LitePal. When findAll returns more than three
     * rows, the first row it returned is deleted; the current text is saved only if no row still
     * loaded after that deletion holds the same account.
     */
    private void saveAccount() {
        String account = etAccount.getText().toString();
        List<WYAccountBean> all = LitePal.findAll(WYAccountBean.class);
        if (all.size() > 3) {
            all.remove(0).delete();
        }
        boolean isExit = false;
        for (WYAccountBean bean : all) {
            if (account.equals(bean.getAccount())) {
                isExit = true;
            }
        }

        if (!isExit) {
            WYAccountBean bean = new WYAccountBean();
            bean.setAccount(etAccount.getText().toString());
            bean.save();
        }
    }

    /**
     * Opens the password entry screen; its result comes back to onActivityResult under
     * PASSWORD_CODE.
     */
    private void sumbit() {
        startActivityForResult(new Intent(getApplicationContext(), InputGameRechargePWDActivity.class), PASSWORD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed password entry stops here and no payment is sent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PASSWORD_CODE:
                // Stores the password extra, then sends the payment; sumbit is only reached on the
                // coin path, so paytype is moneypay here.
                password = data.getStringExtra("password");
                payRequest();
                break;
        }
    }

    /**
     * Builds the order map from the current account, product, charge way, pay type and fromtype,
     * then routes it to one payment call. Any paytype other than the three known values sends
     * nothing.
     */
    public void payRequest() {
        final String account = etAccount.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("agent", "wycz");
        map.put("paytype", paytype);
        map.put("common_id", common_id);
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("payusername", account);
        map.put("encode", "1");
        map.put("chargeway", chargeway);
        map.put("encode", "1");


        // Only the coin payment carries the password; the other two get back an order that a
        // payment SDK then completes.
        if ("moneypay".equals(paytype)) {
            map.put("paypasswd", password);
            miCoinPay(map);
        } else if ("alipay".equals(paytype)) {
            aliCoinPay(map);
        } else if ("wxpay".equals(paytype)) {
            wxCoinPay(map);
        }
    }

    /**
     * Requests a WeChat order. Status 200 hands its urlcode to toWXPay, 400 shows the message and
     * opens login, and any other status only shows the message.
     */
    private void wxCoinPay(HashMap<String, String> map) {
        apiService.tkWxPaypay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<WxGameReChareBean>() {
            @Override
            public void onNext(WxGameReChareBean weChatBean) {
                if ("200".equals(weChatBean.getSendstatus())) {
                    toWXPay(weChatBean.getData().getUrlcode());
                } else if ("400".equals(weChatBean.getSendstatus())) {
                    ToastUtil.showText(getApplicationContext(), weChatBean.getSendmsg());
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    ToastUtil.showText(getApplicationContext(), weChatBean.getSendmsg());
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
     * Charges the coin balance directly. Status 200 means the charge is done and opens the success
     * screen, and 400 sends the user to login.
     */
    private void miCoinPay(HashMap<String, String> map) {
        apiService.tkpay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<QQReChargeBean>() {
            @Override
            public void onNext(QQReChargeBean qqReChargeBean) {
                if ("200".equals(qqReChargeBean.getSendstatus())) {
                    startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
                } else if ("400".equals(qqReChargeBean.getSendstatus())) {
                    ToastUtil.showText(getApplicationContext(), qqReChargeBean.getSendmsg());
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else if ("paypasswderror".equals(qqReChargeBean.getSendmsg())) {
                    ToastUtil.showText(getApplicationContext(), "支付密码错误");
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

    //PayPop:
    private TextView tvPopMoney;
    /**
     * modifyPayType writes to tvPopPayType, so it may only run after payPop has assigned it.
     */
    private TextView tvPopPayType;

    /**
     * Shows the full-screen pay sheet for the selected product. It holds the price, a pay-type row
     * that loads the balance and then opens the selector, a close icon and the pay button.
     */
    private void payPop() {
        if (selectPostion >= adapter.getData().size()) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(NetEaseCoinActivity.this)
                .setView(inflate)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)//支持 CustomPopWindow 自适应全屏
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = inflate.findViewById(R.id.tv_money);
        // Price of the item at selectPostion, the same item whose comm_id is in common_id.
        tvPopMoney.setText(adapter.getData().get(selectPostion).getGoods_price());

        inflate.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector opens only after the balance request succeeds, because it displays
                // miCoin.
                getMiCoin();
            }
        });

        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

        tvPopPayType = inflate.findViewById(R.id.tv_pay_type);
        // Shows the current paytype label; each selector row calls this again after a method is
        // picked.
        modifyPayType();
        inflate.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat send the order at once. The coin path checks the balance first
                // and then asks for the password through sumbit.
                if ("alipay".equals(paytype)) {
                    payRequest();
                } else if ("wxpay".equals(paytype)) {
                    payRequest();
                } else {
                    mCustomPopWindow.dissmiss();
                    // Compares price and balance as doubles. For example, price 30 and balance
                    // 25.5 stops here with an insufficient-balance toast, while equal amounts go
                    // on to the password step.
                    if (Double.parseDouble(adapter.getData().get(selectPostion).getGoods_price()) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    sumbit();
                }
                // Closes the sheet on every path that did not return above.
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * Maps paytype to the label in the pay popup; any value other than alipay or wxpay gets the
     * coin label.
     */
    private void modifyPayType() {
        if (paytype == null) return;
        if ("alipay".equals(paytype)) {
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(paytype)) {
            tvPopPayType.setText("微信");
        } else {
            tvPopPayType.setText("米币");
        }
    }

    //SelectPayPop

    private void selectPayPop() {
        // Shows the pay-type selector with the current paytype ticked. Picking a row closes it,
        // sets paytype and refreshes the pay popup's label; the back icon closes it and leaves the
        // choice unchanged.
        View inflate = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(NetEaseCoinActivity.this)
                .setView(inflate)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)//支持 CustomPopWindow 自适应全屏
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)  //动画
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });

        //支付状态设置
        ImageView ivAlipay = inflate.findViewById(R.id.iv_alipay);
        ImageView ivWxPay = inflate.findViewById(R.id.iv_wx_pay);
        ImageView ivMoneyPay = inflate.findViewById(R.id.iv_moneypay);

        // All three icons are reset before one is ticked, so exactly one shows as selected for a
        // known paytype.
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

        //支付控制
        inflate.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                // This assignment is what payRequest and the pay button act on later.
                paytype = "alipay";
                ivAlipay.setImageResource(R.mipmap.select_pre);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        inflate.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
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
        inflate.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                // moneypay can only be chosen here, after getMiCoin has set miCoin, so the pay
                // button's balance check always has a value.
                paytype = "moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });

        TextView tvMoneyPay = inflate.findViewById(R.id.tv_moneypay);
        // Shows the balance string exactly as received, with no formatting.
        tvMoneyPay.setText("米币（余额" + miCoin + "）");

    }

    /**
     * The history icon opens the list of saved recharge accounts.
     */
    @OnClick(R.id.iv_history)
    public void onViewClicked() {
        hide(tvSumbit);
        popHistory();
    }

    /**
     * Bottom sheet 240 dp tall: density times 240 gives pixels, for example 720 px at density 3.
     * It lists saved accounts with the last saved one first.
     */
    private void popHistory() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_qq_account_histroy, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(NetEaseCoinActivity.this)
                .setView(inflate)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().density * 240.0f))
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);

        final List<WYAccountBean> accounts = LitePal.findAll(WYAccountBean.class);
        // findAll returns rows in storage order; reversing the list puts the most recently saved
        // account on top.
        Collections.reverse(accounts);
        WYAccountAdapter adapter = new WYAccountAdapter(R.layout.item_qq_account_histroy, accounts);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_open_service);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(NetEaseCoinActivity.this).colorResId(R.color.dialog_line).sizeResId(R.dimen.divider).marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(tvSumbit);
                // The adapter shows this same reversed list, so the tapped position selects the
                // matching account.
                etAccount.setText(accounts.get(position).getAccount());
                mCustomPopWindow.dissmiss();
            }
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(tvSumbit);
                mCustomPopWindow.dissmiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen whenever a GameCoinSuccessEvent is posted on the default bus.
     */
    @Subscribe
    public void GameCoinSuccessEvent(GameCoinSuccessEvent gameCoinSuccessEvent) {
        finish();
    }

    /**
     * Checks login and reads the coin balance. Only status 200 stores miCoin and opens the
     * selector; a 500 with the not-logged-in message opens login, and any other reply shows its
     * message.
     */
    public void getMiCoin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<IsLoginModel>() {
            @Override
            public void onNext(IsLoginModel islogin) {
                if ("200".equals(islogin.getSendstatus())) {
                    miCoin = islogin.getData().getMoney();
                    selectPayPop();
                } else if ("500".equals(islogin.getSendstatus()) && "未登陆用户".equals(islogin.getSendmsg())) {
                    ToastUtil.showText(getApplicationContext(), islogin.getSendmsg());
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    ToastUtil.showText(getApplicationContext(), islogin.getSendmsg());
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
     * Requests an Alipay order. Status 200 passes its urlcode string to aliPay as order info, 400
     * opens login after the message, and other statuses only show it.
     */
    private void aliCoinPay(HashMap<String, String> map) {
        apiService.tkAliPaypay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<AlPayGameReChargeBean>() {
            @Override
            public void onNext(final AlPayGameReChargeBean alPayGameReChargeBean) {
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
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Receives the Alipay result on the main thread, where an activity can be started and a toast
     * shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Only result status 9000 opens the success screen and shows a toast; any
                    // other status is dropped without a message.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the payment UI returns, so it runs on a new thread and posts its
     * result map back to mHandlerPay.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                alipay = new PayTask(NetEaseCoinActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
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

    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
        // Creates the WeChat API and registers it with the appid from the server order before any
        // request is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(bean.getAppid());
        Runnable wxRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // Fixed package value; the other fields are copied from the server order, and the
                // timestamp is turned into a string.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);
            }
        };

        Thread wxCoin = new Thread(wxRunnable);
        wxCoin.start();
    }

    /**
     * Opens the success screen on any PaySuccessEvent. This is the only success path for a WeChat
     * payment here, because toWXPay gets no result back.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
    }

    public void loginDialog() {
        // Opens login with a bottom slide-in transition; after logging in, the user must tap
        // submit again to resume the charge.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        this.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }
}
