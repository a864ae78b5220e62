/*
 * Lets the user pick one bound small account, then either sell one of its games or receive a
 * bought listing on it. onCreate registers for EventBus, and initUI reads the path from the extras
 * before initData loads the accounts. The first account is selected automatically, which on the
 * sell path loads its games. The account field is the state the confirm button and the game
 * request share. A game reply is dropped if the selection changed after it was requested, and
 * onDestroy unregisters from EventBus.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SelectSellingSmallAccountAdapter;
import com.torvano.gameapp.platform.adapter.SelectSmallCAccountAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.event.SmallPaySuccessEvent;
import com.torvano.gameapp.platform.model.BindAccountList;
import com.torvano.gameapp.platform.model.UserGameBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择小号. Lists the user's bound small accounts (xcaccount/xcaccountlist), one of which is
 * selected at a time.
 * Sell path (no extras, from the publish button): the games of the selected account
 * (xcaccount/getusergame) are listed below, and a game opens SellingSmallAccountOneStepActivity
 * with its "xcsdkid" and the game as the "data" parcelable.
 * Buy path ("isBuy"=true and "infoid", from BuySmallCGoodDetailsActivity): the confirm button
 * opens BuySmalloptActivity with "infoid" and the selected "account"; a SmallPaySuccessEvent
 * closes this screen.
 */
public class SelectSmallCAccountActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private TextView tvAccountTip;
    private RecyclerView rvAccount;
    private LinearLayout layoutGame;
    private RecyclerView recycler;
    private TextView tvSure;

    /**
     * Holds the bound accounts; each bean carries its own select flag.
     */
    private SelectSmallCAccountAdapter accountAdapter;
    private SelectSellingSmallAccountAdapter gameAdapter;
    /**
     * Shown in the game list only after a game reply, so it does not appear before loading.
     */
    private View emptyView;

    /**
     * Read in initUI, before initData starts loading, so selectAccount knows whether to fetch
     * games.
     */
    private boolean isBuy;
    /**
     * Listing to buy; only set on the buy path.
     */
    private String infoid;
    /**
     * xc_username of the selected account, or null before the list has loaded.
     */
    private String account;

    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_small_c_account);
        // Registered before anything can post the pay event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        tvAccountTip = (TextView) findViewById(R.id.tv_account_tip);
        rvAccount = (RecyclerView) findViewById(R.id.rv_account);
        layoutGame = (LinearLayout) findViewById(R.id.layout_game);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvSure = (TextView) findViewById(R.id.tv_sure);

        isBuy = getIntent().getBooleanExtra("isBuy", false);
        // Null on the sell path, where it is never sent.
        infoid = getIntent().getStringExtra("infoid");

        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
        if (isBuy) {
            fromTitle = "选择账号";
            tvAccountTip.setText("选择用来接收小号的账号");
            layoutGame.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
        } else {
            fromTitle = "出售小号";
            tvAccountTip.setText("选择要出售的小号");
            layoutGame.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.GONE);
        }
        tvTitle.setText(fromTitle);

        accountAdapter = new SelectSmallCAccountAdapter(R.layout.item_select_small_c_account, new ArrayList<BindAccountList.DataBean>());
        rvAccount.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The account list does not scroll on its own but moves with the rest of the page.
        rvAccount.setNestedScrollingEnabled(false);
        rvAccount.setAdapter(accountAdapter);

        gameAdapter = new SelectSellingSmallAccountAdapter(R.layout.item_select_selling_small_account, new ArrayList<UserGameBean.DataBean.GamelistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(gameAdapter);

        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("该小号下暂时没有可出售的游戏...");
    }

    @Override
    public void initData() {
        super.initData();
        getAccountList();
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Exactly one account stays selected: all are cleared before the tapped one is set.
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectAccount(position);
            }
        });

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are taken from the game adapter's current data, which the latest reply for
                // the selected account set.
                UserGameBean.DataBean.GamelistBean game = gameAdapter.getData().get(position);
                Intent intent = new Intent(getApplicationContext(), SellingSmallAccountOneStepActivity.class);
                // The sdk id is sent on its own and also inside the game parcelable.
                intent.putExtra("xcsdkid", game.getXcsdkid());
                intent.putExtra("data", game);
                startJoinParamActivity(intent);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // account stays null until the list has loaded with at least one entry, so
                // confirming earlier or with no bound account only shows a toast.
                if (account == null) {
                    ToastUtil.showText(getApplicationContext(), "请选择账号");
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), BuySmalloptActivity.class);
                intent.putExtra("infoid", infoid);
                intent.putExtra("account", account);
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * Marks the account at position as the only selected one and, on the sell path, loads its
     * games.
     */
    private void selectAccount(int position) {
        List<BindAccountList.DataBean> accounts = accountAdapter.getData();
        // Guards against a position outside the current data, for example a tap arriving while the
        // list is being replaced.
        if (position < 0 || position >= accounts.size()) {
            return;
        }
        for (BindAccountList.DataBean bean : accounts) {
            bean.setSelect(false);
        }
        accounts.get(position).setSelect(true);
        accountAdapter.notifyDataSetChanged();
        // The selected username is stored before the game request, because getGameList reads it.
        account = accounts.get(position).getXc_username();
        // The buy path hides the game list, so no games are requested there.
        if (!isBuy) {
            getGameList();
        }
    }

    /**
     * Loads the bound accounts and selects the first one.
     */
    public void getAccountList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        smallTradeApiService.xcaccountlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BindAccountList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BindAccountList>() {
                    @Override
                    public void onNext(BindAccountList bindAccountList) {
                        List<BindAccountList.DataBean> data = bindAccountList.getData();
                        // A null list becomes an empty one, so the adapter always has a list to
                        // show.
                        accountAdapter.setNewData(data == null ? new ArrayList<BindAccountList.DataBean>() : data);
                        // Cleared before reselecting, so an empty reply leaves nothing selected
                        // and blocks confirm.
                        account = null;
                        if (data != null && data.size() > 0) {
                            selectAccount(0);
                        } else {
                            ToastUtil.showText(getApplicationContext(), "请先绑定小号");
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
     * Loads the games that the selected account plays (sell path only).
     */
    public void getGameList() {
        Map<String, String> map = new HashMap<>();
        // The account is captured at request time so the reply can be matched to it.
        final String requestedAccount = account;
        map.put("xc_username", requestedAccount);
        map.put("encode", "1");
        smallTradeApiService.getusergame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserGameBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<UserGameBean>() {
                    @Override
                    public void onNext(UserGameBean userGameBean) {
                        // If the user picks account A and then B before A's games arrive, A's
                        // reply no longer matches and is ignored, so B's rows are not overwritten.
                        if (!TextUtils.equals(requestedAccount, account)) {
                            return;
                        }
                        List<UserGameBean.DataBean.GamelistBean> games = null;
                        if (userGameBean.getData() != null) {
                            games = userGameBean.getData().getGamelist();
                        }
                        // A missing list clears the rows and shows the empty message rather than
                        // keeping the previous account's games.
                        gameAdapter.setNewData(games == null ? new ArrayList<UserGameBean.DataBean.GamelistBean>() : games);
                        gameAdapter.setEmptyView(emptyView);
                        // The server message is toasted only for a non-"200" status with a
                        // non-empty message; the rows are updated either way.
                        if (!"200".equals(userGameBean.getSendstatus()) && !TextUtils.isEmpty(userGameBean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), userGameBean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the game rows shown before are kept.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The purchase went through on the next screen, so this account picker is no longer needed.
     */
    @Subscribe
    public void SmallPaySuccessEvent(SmallPaySuccessEvent event) {
        // Closes this picker when the purchase succeeds on the next screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
