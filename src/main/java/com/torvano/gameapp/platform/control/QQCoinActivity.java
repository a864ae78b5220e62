/*
 * Runs a Q-coin top-up screen. It loads the package list from the server into a three-column grid,
 * lets the user pick a package and type a target account, then confirms payment in popups. The
 * chosen package lives in the shared fields selectPostion, common_id and tvMoney, and the pay
 * method lives in paytype; the confirm popup and payRequest both read them. payRequest picks one
 * of three server calls from paytype. For alipay and wxpay the returned order data goes to the
 * Alipay or WeChat SDK. For moneypay a password must first come back from
 * InputGameRechargePWDActivity through onActivityResult. Used accounts are kept with LitePal for a
 * history popup, and EventBus events end the flow after success.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup;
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
import com.torvano.gameapp.platform.adapter.QQAccountAdapter;
import com.torvano.gameapp.platform.adapter.ReChargeGameAdapter;
import com.torvano.gameapp.platform.apiService.GameRechargeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.GameCoinSuccessEvent;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQAccountBean;
import com.torvano.gameapp.platform.model.QQCoinListModel;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.ReChargeGameBean;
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
 * Q币充值
 */

public class QQCoinActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private List<ReChargeGameBean> datas;
    private ReChargeGameAdapter adapter;
    /**
     * Index of the chosen package in the adapter's data, read by payPop for the price. It starts
     * at 0 to match the first item that getList preselects.
     */
    private int selectPostion = 0;
    private TextView tvPopMoney;
    /**
     * Request code for the password screen; onActivityResult only pays when this code comes back.
     */
    private final int PASSWORD_CODE = 0x111;
    /**
     * Holds one of "alipay", "wxpay" or "moneypay". It starts as alipay, and only the pay-type
     * popup changes it.
     */
    private String paytype = "alipay";
    /**
     * Filled only by getMiCoin from the login check. The pay-type popup, the only place moneypay
     * can be chosen, opens only after it is set, so the balance test in payPop has a value.
     */
    private String miCoin;//米币余额
    private TextView tvPopPayType;
    /**
     * Server id of the chosen package, sent as common_id. It stays null until the list returns at
     * least one item.
     */
    private String common_id;

    private GameRechargeApiService apiService = RetrofitUtils.createService(GameRechargeApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Message tag that routes the Alipay result in mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayTask alipay;
    /**
     * Set only from the password screen's result, and sent only for moneypay.
     */
    private String password;
    private IWXAPI iwxapi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_coin);
        // Views must be bound before initData touches recycler. EventBus is registered here so the
        // success event can close the screen, and it is unregistered in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    /**
     * Fetches the packages with agent "txcz". On success it preselects the first one, showing its
     * price and storing its id, so the user can pay without tapping. With an empty or null list
     * nothing is selected and common_id stays null.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("agent", "txcz");
        apiService.qqCoinList(map)
                .subscribeOn(Schedulers.io())//上游io线程网络请求
                .observeOn(AndroidSchedulers.mainThread())//下游主线程更新ui
                .subscribe(new NetObserver<QQCoinListModel>() {
                    @Override
                    public void onNext(QQCoinListModel qqCoinListModel) {
                        List<QQCoinListModel.DataBean.GoodscommonBean> goodscommonBeanList = qqCoinListModel.getData().getGoodscommon();
                        if (goodscommonBeanList != null && goodscommonBeanList.size() > 0) {
                            goodscommonBeanList.get(0).setSelect(true);
                            tvMoney.setText(goodscommonBeanList.get(0).getGoods_price());
                            common_id = goodscommonBeanList.get(0).getComm_id();
                        }
                        // The adapter now holds GoodscommonBean items, which payPop and the click
                        // handler read by selectPostion.
                        adapter.setNewData(goodscommonBeanList);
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
    public void initData() {
        super.initData();
        // The adapter starts empty and is filled when getList answers. getList is called last so
        // the adapter and listener exist before any response arrives.
        adapter = new ReChargeGameAdapter(R.layout.item_recharge_game, new ArrayList<>());
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycler.setAdapter(adapter);
        // Keeps a single selection: all flags are cleared, then the tapped item is marked. Tapping
        // position 2 sets selectPostion to 2, and common_id and tvMoney to that item's id and
        // price.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(etAccount);
                List<QQCoinListModel.DataBean.GoodscommonBean> datas = adapter.getData();
                for (QQCoinListModel.DataBean.GoodscommonBean data : datas) {
                    data.setSelect(false);
                }
                datas.get(position).setSelect(true);
                tvMoney.setText(datas.get(position).getGoods_price());
                selectPostion = position;
                common_id = datas.get(position).getComm_id();
                adapter.notifyDataSetChanged();
            }
        });
        getList();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("Q币充值");
        ivBack.setImageResource(R.drawable.black_back);
        tvLeftText.setText(getLeftText());
    }

    @OnClick({R.id.layout_back, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        hide(tvSumbit);
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            // Checks run in order: an empty account stops with a toast, and a missing login key
            // opens the login screen. Only then is the account saved and the pay popup shown, so
            // the account is stored even if payment is later abandoned.
            case R.id.tv_sumbit:
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "请输入充值账号");
                    return;
                }
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                    return;
                }
                if (selectPostion >= adapter.getData().size()) {
                    return;
                }
                saveQQAccount();
                payPop();
                break;
        }
    }

    /**
     * 保存Q币充值账号
     */
    private void saveQQAccount() {
        // Reads every stored account. With more than three rows, the first row returned is deleted
        // before the new one is added. With four stored, one goes and one comes, leaving four;
        // with three, none is deleted, also giving four. An account equal by exact string to a row
        // still in the list after that deletion is not saved again.
        boolean alreadySaved = false;
        String account = etAccount.getText().toString();
        List<QQAccountBean> mAccounts = LitePal.findAll(QQAccountBean.class);
        if (mAccounts.size() > 3) {
            mAccounts.remove(0).delete();
        }
        for (QQAccountBean mAccount : mAccounts) {
            if (account.equals(mAccount.getAccount())) {
                alreadySaved = true;
            }
        }
        if (alreadySaved) {
            return;
        } else {
            QQAccountBean qqAccountBean = new QQAccountBean();
            qqAccountBean.setAccount(etAccount.getText().toString());
            qqAccountBean.save();
        }
    }

    /**
     * Opens the password screen; its answer returns through onActivityResult under PASSWORD_CODE.
     */
    private void sumbit() {
        Intent intent = new Intent(getApplicationContext(), InputGameRechargePWDActivity.class);
        startActivityForResult(intent, PASSWORD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK paired with PASSWORD_CODE reads the "password" extra and pays; a
        // cancelled password screen does nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PASSWORD_CODE:
                        password = data.getStringExtra("password");
                        payRequest();
                        break;
                }
                break;
        }
    }

    /**
     * Builds the order from the current fields: account text, common_id and paytype. The password
     * is added only for moneypay. A paytype matching none of the three branches sends no request.
     */
    public void payRequest() {
        String account = etAccount.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("agent", "txcz");
        map.put("paytype", paytype);
        map.put("common_id", common_id);//商品ID
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("payusername", account);//充值账号
        map.put("encode", "1");
        if ("moneypay".equals(paytype)) {
            map.put("paypasswd", password); //安全密码
            miCoinPay(map);
        } else if ("alipay".equals(paytype)) {
            aliCoinPay(map);
        } else if ("wxpay".equals(paytype)) {
            wxCoinPay(map);
        }
    }

    /**
     * 微信Q币支付
     */

    private void wxCoinPay(Map<String, String> map) {
        // Status "200" hands the order bean to toWXPay. "400" shows the server message and opens
        // the login screen. Any other status only shows the message. Network failures go to
        // NetObserver's onError.
        apiService.tkWxPaypay(map)
                .subscribeOn(Schedulers.io())//上游io线程网络请求
                .observeOn(AndroidSchedulers.mainThread())//下游主线程更新ui
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean wxGameReChareBean) {
                        if ("200".equals(wxGameReChareBean.getSendstatus())) {
                            toWXPay(wxGameReChareBean.getData().getUrlcode());
                        } else if ("400".equals(wxGameReChareBean.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), wxGameReChareBean.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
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
     * 支付宝Q币支付
     */

    private void aliCoinPay(Map<String, String> map) {
        // Same status handling as wxCoinPay, but on "200" the urlcode string goes to aliPay for
        // the Alipay SDK.
        apiService.tkAliPaypay(map)
                .subscribeOn(Schedulers.io())//上游io线程网络请求
                .observeOn(AndroidSchedulers.mainThread())//下游主线程更新ui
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
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 米币Q币支付
     */

    private void miCoinPay(Map<String, String> map) {
        // No outside SDK is involved, so "200" opens GameCoinSuccessActivity at once. The
        // "paypasswderror" message is checked only when the status is neither 200 nor 400, and a
        // fixed local text replaces it.
        apiService.tkpay(map)
                .subscribeOn(Schedulers.io())//上游io线程网络请求
                .observeOn(AndroidSchedulers.mainThread())//下游主线程更新ui
                .subscribe(new NetObserver<QQReChargeBean>() {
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

    /**
     * 支付确认弹窗
     */
    private void payPop() {
        // Full-screen confirm popup pinned to the bottom of layoutRoot, showing the price of the
        // item at selectPostion.
        final View popview = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popview)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = popview.findViewById(R.id.tv_money);
        tvPopMoney.setText(adapter.getData().get(selectPostion).getGoods_price());
        // Tapping the pay-method row first checks the login and loads the balance; only then does
        // getMiCoin open the method picker.
        popview.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMiCoin();
            }
        });
        popview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        // This field now points at the newest popup's label, which modifyPayType and the picker
        // update.
        tvPopPayType = popview.findViewById(R.id.tv_pay_type);
        modifyPayType();
        popview.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For alipay and wxpay the order is sent straight away and this popup stays open.
                if ("alipay".equals(paytype)) {
                    payRequest();
                } else if ("wxpay".equals(paytype)) {
                    payRequest();
                } else {
                    // For moneypay the popup closes, and price and balance are compared as
                    // doubles. Price "10" against miCoin "8.5" gives 10 > 8.5, which shows the
                    // low-balance toast and stops; otherwise the password screen opens.
                    mCustomPopWindow.dissmiss();
                    if (Double.parseDouble(adapter.getData().get(selectPostion).getGoods_price()) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    sumbit();
                }
            }
        });
    }

    /**
     * Maps paytype to the label in the confirm popup. Any value other than alipay or wxpay shows
     * the 米币 label. It needs tvPopPayType, so it is only called after payPop has run.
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
     * 选择支付类型
     */
    private void selectPayPop() {
        // Pay-method picker shown over the confirm popup, reached only after getMiCoin succeeds.
        // All three marks are reset, then the one matching paytype is highlighted.
        final View popview = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popview)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)//控制亮度
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        // Back closes the picker without changing paytype but still refreshes the label.
        popview.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });

        final ImageView ivAlipay = popview.findViewById(R.id.iv_alipay);

        final ImageView ivWxPay = popview.findViewById(R.id.iv_wx_pay);

        final ImageView ivMoneyPay = popview.findViewById(R.id.iv_moneypay);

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
        // Each option closes the picker, sets paytype and refreshes the confirm popup's label, so
        // the next tap on tv_pay uses the new method.
        popview.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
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
        popview.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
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
        popview.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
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
        TextView tvMiCoin = popview.findViewById(R.id.tv_moneypay);
        // Shows the balance loaded by getMiCoin next to the 米币 option.
        tvMiCoin.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Overload for the history icon; the no-argument form lets it sit beside the View-taking
     * handler.
     */
    @OnClick(R.id.iv_history)
    public void onViewClicked() {
        hide(tvSumbit);
        popHistory();
    }

    /**
     * 历史记录view
     */
    private void popHistory() {
        // History popup with a fixed height of 240 dp in pixels: on a density of 3 that is 720 px.
        // Outside touches close it.
        final View popview = getLayoutInflater().inflate(R.layout.pop_qq_account_histroy, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popview)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f)//控制亮度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().density * 240))
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        List<QQAccountBean> mAccounts = LitePal.findAll(QQAccountBean.class);
        // The stored rows are reversed from the order LitePal returns them before display.
        Collections.reverse(mAccounts);
        QQAccountAdapter accountAdapter = new QQAccountAdapter(R.layout.item_qq_account_histroy, mAccounts);
        RecyclerView historyRecycler = popview.findViewById(R.id.rv_open_service);
        historyRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dialog_line)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        historyRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        historyRecycler.setAdapter(accountAdapter);
        // mAccounts is the same reversed list that feeds the adapter, so a click position indexes
        // the right account.
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                hide(etAccount);
                // Fills the account field with the chosen history entry and closes the popup.
                etAccount.setText(mAccounts.get(position).getAccount());
                mCustomPopWindow.dissmiss();
            }
        });
        popview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(etAccount);
                mCustomPopWindow.dissmiss();
                hide(tvSumbit);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen on receiving GameCoinSuccessEvent.
     */
    @Subscribe
    public void GameCoinSuccessEvent(GameCoinSuccessEvent event) {
        finish();
    }

    /**
     * 验证登陆 获取米币
     */
    public void getMiCoin() {
        // Calls islogin to check the session and read the 米币 balance. "200" stores the money and
        // opens the picker. Status "500" with the exact message "未登陆用户" opens the login screen.
        // Anything else only shows the message.
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())//上游io线程网络请求
                .observeOn(AndroidSchedulers.mainThread())//下游主线程更新ui
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        if ("200".equals(isLoginModel.getSendstatus())) {
                            miCoin = isLoginModel.getData().getMoney();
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

    /**
     * 支付宝支付
     */
    private void aliPay(String urlcode) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandlerPay with SDK_PAY_FLAG so it is read on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipay = new PayTask(QQCoinActivity.this);
                Map<String, String> result = alipay.payV2(urlcode, true);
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
     * Created on the main thread as a field, so handleMessage runs on the main looper. Only
     * resultStatus "9000" gives a toast; other statuses pass silently and the screen stays open.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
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
     * 微信支付
     */
    private void toWXPay(WxGameReChareBean.DataBean.UrlcodeBean urlcodeBean) {
        // The WeChat API is built and registered with the appid from the server response. The
        // request is then sent on a new thread, with every field but packageValue taken from the
        // server. The timestamp becomes a string by concatenation.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(urlcodeBean.getAppid()); //注册appid
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq(); //调起微信APP的对象
                //微信支付平台参数
                request.appId = urlcodeBean.getAppid(); 	//微信开放平台审核通过的应用APPID
                request.partnerId = urlcodeBean.getPartnerid(); //微信支付分配的商户号
                request.prepayId = urlcodeBean.getPrepayid(); //预支付订单
                request.packageValue = "Sign=WXPay"; //固定值Sign=WXPay
                request.nonceStr = urlcodeBean.getNoncestr();  //随机字符串，这里是直接从服务器端获取到的
                request.timeStamp = urlcodeBean.getTimestamp() + ""; //时间戳，这里是直接从服务器端获取到的
                request.sign = urlcodeBean.getSign();  //签名，这里是直接从服务器端获取到的

                iwxapi.sendReq(request);//发送调起微信的请求
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * On a PaySuccessEvent it opens the success screen, which completes the wxpay path.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
    }

    /**
     * 提示登陆
     */
    public void loginDialog() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }
}
