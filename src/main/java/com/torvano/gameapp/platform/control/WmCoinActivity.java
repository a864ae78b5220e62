/*
 * Drives a game-coin recharge screen. It loads games and recharge packages, lets the user pick a
 * game, a server district, an account and a package, then pays by one of three methods. Clicks go
 * through onViewClicked, saveAccount and payPop. The pay button calls payRequest directly for
 * "alipay" and "wxpay". For "moneypay" it checks the balance fetched by getMiCoin, then opens a
 * password screen whose result re-enters payRequest through onActivityResult. The popups write
 * shared fields (wmgameid, districtId, common_id, selectPostion, paytype, miCoin, password) that
 * payRequest reads, and a GameCoinSuccessEvent on the bus closes the screen.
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
import com.torvano.gameapp.platform.adapter.DistrictSelectAdapter;
import com.torvano.gameapp.platform.adapter.ReChargeWmGameAdapter;
import com.torvano.gameapp.platform.adapter.WMAccountAdapter;
import com.torvano.gameapp.platform.adapter.WmSelectGameAdapter;
import com.torvano.gameapp.platform.apiService.GameRechargeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.GameCoinSuccessEvent;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.WMAccountBean;
import com.torvano.gameapp.platform.model.WmDistrictSelectBean;
import com.torvano.gameapp.platform.model.WmGameListBean;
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
 * 完美游戏币界面
 */
public class WmCoinActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.layout_select_game)
    LinearLayout layoutSelectGame;
    @BindView(R.id.tv_select_district)
    TextView tvSelectDistrict;
    @BindView(R.id.layout_select_district)
    LinearLayout layoutSelectDistrict;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    /**
     * Grid adapter for the recharge packages. getList replaces its data, and payPop indexes that
     * data with selectPostion to show the price.
     */
    private ReChargeWmGameAdapter adapter;
    /**
     * Balance string taken from the islogin reply and set only in getMiCoin. The moneypay branch
     * of payPop parses it with Double.parseDouble, so by then it must hold a numeric string.
     */
    private String miCoin;
    /**
     * Request code that links the password screen's result back to onActivityResult.
     */
    private final int PASSWORD_CODE = 0x111;
    /**
     * Value returned by the password screen. payRequest sends it as paypasswd only when paytype is
     * "moneypay".
     */
    private String password;
    /**
     * Id of the chosen package. It is set to the first package when getList returns and replaced
     * on every grid tap, so it stays null until the list has loaded.
     */
    private String common_id;
    private TextView tvPopMoney;
    /**
     * Holds one of "alipay", "wxpay" or "moneypay". selectPayPop changes it, and payRequest,
     * modifyPayType and the pay button all branch on it.
     */
    private String paytype = "alipay";//alipay  默认支付宝支付

    private GameRechargeApiService apiService;
    private UserApiService userApiService;
    private TextView tvPopPayType;
    /**
     * Game list shared with popSelectGame, which flips the select flags of its entries in place.
     * It is null until getList gets a reply.
     */
    private List<WmGameListBean.DataBean.WmgamelistBean> wmgamelistBeanList;
    /**
     * Index of the district row last tapped in popSelectDistrict.
     */
    private int selectDistrictPos = 0;
    /**
     * Index of the game row last tapped in popSelectGame, used to look up the new wmgameid.
     */
    private int selectGamePos = 0;
    /**
     * Id of the chosen game, stored as a string. getDistrictService sends it to wmserinfo, and it
     * stays empty until the game list has loaded.
     */
    private String wmgameid = "";
    private PayTask alipay;

    private IWXAPI iwxapi;
    /**
     * Index of the chosen package in the adapter's data. It defaults to 0, which matches the first
     * package that getList marks as selected.
     */
    private int selectPostion;
    /**
     * Server id of the chosen district. Choosing a new game clears it, so a district of an earlier
     * game is never sent with a later one.
     */
    private String districtId = "";

    /**
     * Both services are built in the constructor, so they exist before onCreate starts any
     * request.
     */
    public WmCoinActivity() {
        apiService = RetrofitUtils.createService(GameRechargeApiService.class);
        userApiService = RetrofitUtils.createService(UserApiService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wm_coin);
        ButterKnife.bind(this);
        // Registration comes before any request starts so that success events are received, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();
        initUI();

    }

    /**
     * Fetches the game list and the package list in one call with agent "wmcz". It preselects the
     * first entry of each, so the form holds usable values before the user taps anything.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("agent", "wmcz");
        apiService.wmCoinList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WmGameListBean>() {
                    @Override
                    public void onNext(WmGameListBean value) {
                        // The first game becomes the default: its name is shown, its id goes into
                        // wmgameid and its flag is set so the game popup shows it as chosen.
                        wmgamelistBeanList = value.getData().getWmgamelist();
                        if (wmgamelistBeanList != null && wmgamelistBeanList.size() > 0) {
                            tvGameName.setText(wmgamelistBeanList.get(0).getWmgamename());
                            wmgameid = "" + wmgamelistBeanList.get(0).getWmgameid();
                            wmgamelistBeanList.get(0).setSelect(true);
                        }
                        // Packages follow the same pattern: the first is flagged, its price is
                        // shown, and its comm_id becomes common_id, matching the default
                        // selectPostion of 0.
                        List<WmGameListBean.DataBean.GoodscommonBean> list = value.getData().getGoodscommon();
                        if (list != null && list.size() > 0) {
                            list.get(0).setSelect(true);
                            tvMoney.setText(list.get(0).getGoods_price());
                            common_id = list.get(0).getComm_id();
                        }
                        // Replaces the grid contents with the packages from this reply.
                        adapter.setNewData(list);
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
        // getList runs before the adapter is created. This works because the reply is delivered
        // through the main-thread scheduler, which cannot run onNext until initData has returned
        // and assigned the adapter.
        getList();
        adapter = new ReChargeWmGameAdapter(R.layout.item_recharge_game, new ArrayList<>());
        // Packages are laid out in three columns.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-choice selection: every flag is cleared, only the tapped package is
                // flagged, and the whole grid is redrawn. The price, the index used later by
                // payPop and common_id all follow the tap.
                List<WmGameListBean.DataBean.GoodscommonBean> list = adapter.getData();
                for (WmGameListBean.DataBean.GoodscommonBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                tvMoney.setText(list.get(position).getGoods_price());
                selectPostion = position;
                common_id = list.get(position).getComm_id();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("完美游戏币充值");
        ivBack.setImageResource(R.drawable.black_back);
        tvLeftText.setText(getLeftText());
    }

    @OnClick({R.id.layout_back, R.id.tv_sumbit, R.id.layout_select_game, R.id.layout_select_district})
    public void onViewClicked(View view) {
        hide(tvSumbit);
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_select_district:
                //选择区服
                getDistrictService();
                break;
            case R.id.layout_select_game:
                //选择游戏
                popSelectGame();
                break;
            case R.id.tv_sumbit:
                // Checks run in order. An empty account stops with a toast. An empty
                // MyAPPlication.key opens the login screen. Only then is the account stored in
                // history and the pay popup opened, where the district is checked.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "请输入充值账号");
                    return;
                }
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                    return;
                }
                // The account is saved to history before the payment popup even opens, so it stays
                // stored even if payment is abandoned.
                saveAccount();
                payPop();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the districts of the current wmgameid and opens the district popup with them. Nothing
     * opens if the reply has no data or the request fails.
     */
    private void getDistrictService() {
        Map<String, String> map = new HashMap<>();
        map.put("wmgameid", wmgameid);
        map.put("encode", "1");
        apiService.wmserinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WmDistrictSelectBean>() {
                    @Override
                    public void onNext(WmDistrictSelectBean value) {
                        if (value.getData() != null) {
                            popSelectDistrict(value.getData().getSerinfo());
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
     * 保存账号到本地
     */
    private void saveAccount() {
        // Keeps a short history of entered accounts in the LitePal table.
        String account = etAccount.getText().toString();
        boolean isRepeat = false;
        List<WMAccountBean> list = LitePal.findAll(WMAccountBean.class);
        // The match is exact and case-sensitive.
        for (WMAccountBean accountBean : list) {
            if (account.equals(accountBean.getAccount())) {
                isRepeat = true;
            }
        }
        // Only one row is deleted per call. With 3 stored accounts a new one makes 4. On the next
        // new account the first row returned is deleted and the new one saved, leaving 4 again.
        if (!isRepeat && list.size() > 3) {
            //如果大于3个删除最前面的
            list.get(0).delete();
        }
        if (!isRepeat) {
            WMAccountBean accountBean = new WMAccountBean();
            accountBean.setAccount(etAccount.getText().toString());
            accountBean.save();
        }
    }

    /**
     * Opens the password screen and waits for its result, which comes back in onActivityResult
     * under PASSWORD_CODE.
     */
    private void sumbit() {
        Intent intent = new Intent(getApplicationContext(), InputGameRechargePWDActivity.class);
        startActivityForResult(intent, PASSWORD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or any non-OK result is dropped, so no payment starts and the stored
        // password is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PASSWORD_CODE:
                password = data.getStringExtra("password");
                payRequest();
                break;
        }
    }

    /**
     * Builds the order parameters shared by all three methods, then sends them to the endpoint
     * that matches paytype. The game and district names are read from the text views, so the
     * displayed text is exactly what is sent. A paytype other than the three known values sends
     * nothing.
     */
    public void payRequest() {
        String account = etAccount.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("paytype", paytype);
        map.put("common_id", common_id);
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("payusername", account);
        map.put("wmgamename", tvGameName.getText().toString());
        map.put("sername", tvSelectDistrict.getText().toString());
        map.put("serid", districtId);
        map.put("encode", "1");
        if ("moneypay".equals(paytype)) {
            map.put("paypasswd", password);//米币支付需要传支付密码
            miCoinPay(map);
        } else if ("alipay".equals(paytype)) {
            aliCoinPay(map);
        } else if ("wxpay".equals(paytype)) {
            wxCoinPay(map);
        }
    }

    private void payPop() {
        if (selectPostion >= adapter.getData().size()) {
            return;
        }
        // The district check compares the label with the placeholder text that popSelectGame
        // writes when the game changes. Once a district is chosen the label holds its name, and
        // districtId holds its id.
        if ("请选择区服".equals(tvSelectDistrict.getText().toString())) {
            ToastUtil.showText(getApplicationContext(), "请选择区服");
            return;
        }
        // Full-screen confirmation popup. It shows the price, the current pay method label and the
        // pay button.
        View view = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = view.findViewById(R.id.tv_money);
        // The price shown is read from the package at selectPostion, the same index updated by the
        // grid click handler.
        tvPopMoney.setText(adapter.getData().get(selectPostion).getGoods_price());
        view.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pay-method row first fetches the balance. selectPayPop opens only if
                // that reply reports status "200".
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
        // Labels the method row from the current paytype. selectPayPop calls this again after each
        // change, because tvPopPayType points into this popup's view.
        modifyPayType();
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat orders are placed at once. For "moneypay" the price is
                // compared with the balance. For example, price "30" against balance "25.5" gives
                // 30 > 25.5, so a toast is shown and the password screen is skipped, while an
                // equal balance passes.
                if ("alipay".equals(paytype)) {
                    payRequest();
                } else if ("wxpay".equals(paytype)) {
                    payRequest();
                } else {
                    mCustomPopWindow.dissmiss();
                    if (Double.parseDouble(adapter.getData().get(selectPostion).getGoods_price()) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    sumbit();
                }
                // Closes the popup after an order is placed. In the moneypay branch it has already
                // been closed.
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * Maps paytype to the label shown in the pay popup. Any value other than "alipay" or "wxpay"
     * shows the coin label.
     */
    private void modifyPayType() {
        if (paytype == null) {
            return;
        }
        if ("alipay".equals(paytype)) {
            //支付宝
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(paytype)) {
            //微信
            tvPopPayType.setText("微信");
        } else {
            //米币支付
            tvPopPayType.setText("米币");
        }
    }

    /**
     * Pay-method chooser. It highlights the current paytype. Tapping a row closes the chooser,
     * sets paytype, moves the highlight and relabels the pay popup. The back icon closes it
     * without changing paytype.
     */
    private void selectPayPop() {
        View view = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        ImageView ivAlipay = view.findViewById(R.id.iv_alipay);
        ImageView ivWxPay = view.findViewById(R.id.iv_wx_pay);
        ImageView ivMoneyPay = view.findViewById(R.id.iv_moneypay);
        // All three icons are reset first, so at most one shows the selected image, and none if
        // paytype is unknown.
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

        //支付宝点击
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
        //微信点击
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
        //米币点击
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
        TextView tvMoneypay = view.findViewById(R.id.tv_moneypay);
        // Shows the balance fetched by getMiCoin, which always runs before this popup opens.
        tvMoneypay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Separate handler for the history icon. It shares the name onViewClicked but takes no View.
     */
    @OnClick(R.id.iv_history)
    public void onViewClicked() {
        hide(tvSumbit);
        popHistory();
    }

    /**
     * 弹窗显示账号历史记录
     */
    private void popHistory() {
        // Bottom popup of saved accounts. Its height is 240 dp turned into pixels, so a density of
        // 3 gives 720 px.
        View view = getLayoutInflater().inflate(R.layout.pop_qq_account_histroy, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density))
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        List<WMAccountBean> list = LitePal.findAll(WMAccountBean.class);
        // Reverses the order LitePal returns, so the row saved last by saveAccount is listed
        // first.
        Collections.reverse(list);
        WMAccountAdapter adapter = new WMAccountAdapter(R.layout.item_qq_account_histroy, list);
        RecyclerView recyclerView = view.findViewById(R.id.rv_open_service);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dialog_line)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(tvSumbit);
                // The reversed list is the same one the adapter shows, so the tapped position maps
                // straight to the account put into the input field.
                etAccount.setText(list.get(position).getAccount());
                mCustomPopWindow.dissmiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void GameCoinSuccessEvent(GameCoinSuccessEvent event) {
        finish();
    }

    /**
     * 获取米币
     */
    public void getMiCoin() {
        // Calls islogin to read the user's balance. Status "200" stores it in miCoin and opens the
        // method chooser. Status "500" with the not-logged-in message sends the user to login. Any
        // other reply is shown as a toast.
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
     * Places a coin order through tkpay. Status "200" opens the success screen and "400" goes to
     * login. Otherwise the message "paypasswderror" is shown as a localized wrong-password text,
     * and any other message is shown as sent. The status checks come before the message check.
     */
    private void miCoinPay(Map<String, String> map) {
        apiService.tkpay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQReChargeBean>() {
                    @Override
                    public void onNext(QQReChargeBean value) {
                        if ("200".equals(value.getSendstatus())) {
                            //充值成功
                            startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
                        } else if ("400".equals(value.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), value.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else if ("paypasswderror".equals(value.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), "支付密码错误");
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
     * 选择游戏PoP
     */
    private void popSelectGame() {
        // Game picker. It shows wmgamelistBeanList directly in a bottom popup 320 dp high, so a
        // game can only be picked once getList has returned.
        View view = getLayoutInflater().inflate(R.layout.pop_wm_select_game, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, (int) (320 * getResources().getDisplayMetrics().density))
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        WmSelectGameAdapter adapter = new WmSelectGameAdapter(R.layout.item_wm_game, wmgamelistBeanList);
        RecyclerView recyclerView = view.findViewById(R.id.rv_open_service);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dialog_line)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(tvSumbit);
                selectGamePos = position;
                // Districts belong to one game, so changing the game resets the district label to
                // its placeholder and clears districtId. This makes payPop refuse to continue
                // until a new district is chosen.
                tvSelectDistrict.setText("请选择区服");
                districtId = "";
                // Same single-choice pattern as the package grid: all flags are cleared, then only
                // the tapped game is flagged and its id becomes wmgameid.
                for (WmGameListBean.DataBean.WmgamelistBean bean : wmgamelistBeanList) {
                    bean.setSelect(false);
                }
                wmgameid = "" + wmgamelistBeanList.get(selectGamePos).getWmgameid();
                wmgamelistBeanList.get(selectGamePos).setSelect(true);
                tvGameName.setText(wmgamelistBeanList.get(position).getWmgamename());
                mCustomPopWindow.dissmiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(tvSumbit);
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * 选择区服
     */
    private void popSelectDistrict(List<WmDistrictSelectBean.DataBean.SerinfoBean> list) {
        // District picker. It reuses the game popup layout and row layout with a district adapter
        // over the list from wmserinfo.
        View view = getLayoutInflater().inflate(R.layout.pop_wm_select_game, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, (int) (320 * getResources().getDisplayMetrics().density))
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        DistrictSelectAdapter adapter = new DistrictSelectAdapter(R.layout.item_wm_game, list);
        RecyclerView recyclerView = view.findViewById(R.id.rv_open_service);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dialog_line)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hide(tvSumbit);
                selectDistrictPos = position;
                // Stores the serid of the tapped district for payRequest, and its name as the
                // label that payRequest sends as sername.
                districtId = "" + list.get(selectDistrictPos).getSerid();
                tvSelectDistrict.setText(list.get(position).getSername());
                mCustomPopWindow.dissmiss();

            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(tvSumbit);
                mCustomPopWindow.dissmiss();
            }
        });
    }


    /**
     * Marks messages posted by aliPay's worker thread, so handleMessage can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" gets a response here. Any other status, such as a
                    // cancelled payment, is dropped without a message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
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
     * Starts an Alipay payment with the order string from tkAliPaypay. payV2 runs on a new thread,
     * and its result map is handed back to the main thread through mHandlerPay as an SDK_PAY_FLAG
     * message.
     */
    private void aliPay(String urlCode) {
        Runnable paySrunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                alipay = new PayTask(WmCoinActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(urlCode, true);
                // Logs the raw result map before it is handed back.
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(paySrunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    private void toWXPay(final WxGameReChareBean.DataBean.UrlcodeBean bean) {
        // Opens WeChat Pay using the appid from the server reply. The request fields are copied
        // from the order bean, and the timestamp is turned into a string. No result comes back
        // here: wxPaySuccessEvent reacts later when a PaySuccessEvent is posted on the bus.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(bean.getAppid()); //注册appid
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                // packageValue is a fixed string, while every other field comes from the server's
                // order data.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp() + "";
                request.sign = bean.getSign();
                iwxapi.sendReq(request);//发送调起微信的请求
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        startActivity(new Intent(getApplicationContext(), GameCoinSuccessActivity.class));
    }

    /**
     * 支付宝支付
     */
    private void aliCoinPay(Map<String, String> map) {
        // Places an Alipay order. Status "200" passes the returned urlcode to aliPay, "400" sends
        // the user to login, and anything else is shown as a toast.
        apiService.tkAliPaypay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AlPayGameReChargeBean>() {
                    @Override
                    public void onNext(AlPayGameReChargeBean value) {
                        if ("200".equals(value.getSendstatus())) {
                            aliPay(value.getData().getUrlcode());
                        } else if ("400".equals(value.getSendstatus())) {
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
     * Places a WeChat order with the same status handling as aliCoinPay, except that the returned
     * urlcode bean goes to toWXPay.
     */
    private void wxCoinPay(Map<String, String> map) {
        apiService.tkWxPaypay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WxGameReChareBean>() {
                    @Override
                    public void onNext(WxGameReChareBean value) {
                        if ("200".equals(value.getSendstatus())) {
                            //下单成功，调起微信支付
                            toWXPay(value.getData().getUrlcode());
                        } else if ("400".equals(value.getSendstatus())) {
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
     * Opens the login screen. overridePendingTransition comes right after startActivity so the
     * bottom-in animation applies to that transition.
     */
    public void loginDialog() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }
}
