/*
 * Platform coin (米币) page: the balance and the frozen amount on top, the paged coin ledger below
 * (wallet/moneyloglist through PartnerApiService), and a recharge button that opens
 * MiCoinReChargeActivity. The starters pass the balances they know as the "money" and
 * "money_freeze" extras; every refresh reads them again from auth/islogin, and a
 * MiCoinPaySuccessEvent (a finished top-up) refreshes the page.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MiCoinListBean;
import com.torvano.gameapp.platform.model.MiCoinPaySuccessEvent;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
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
 * 描述: 米币明细activity
 */
public class NewMiCoinListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView tvMoney;
    private TextView tvMoneyFreeze;
    private LinearLayout layoutFreeze;
    private TextView tvRecharge;
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private MiCoinLogAdapter adapter;
    private View emptyView;
    /**
     * Balance strings as the server sends them. showMoney shows null or empty as 0.00, and each
     * successful islogin reply in getMoney overwrites both.
     */
    private String money, money_freeze;
    /**
     * Next page to request; onRefresh resets it to 1 and each answered page raises it.
     */
    private int page = 1;
    /**
     * Set to true by onRefresh and to false by onLoadMoreRequested. The callbacks in getList read
     * it to decide whether to replace the list or add to it, and whether a load-more footer needs
     * resetting.
     */
    protected boolean isRefresh = true;
    /**
     * Raised by every refresh; a ledger answer from an earlier round is dropped.
     */
    private int listSeq;
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mi_coin_list);
        // These are read before initUI, because its showMoney call displays them until the islogin
        // reply replaces them.
        money = getIntent().getStringExtra("money");
        money_freeze = getIntent().getStringExtra("money_freeze");
        // Registration lasts until onDestroy, so a MiCoinPaySuccessEvent posted while the page
        // exists reaches miCoinPaySuccess.
        EventBus.getDefault().register(this);
        initUI();
        // initData has to follow initUI: it calls onRefresh, which uses the refresh layout and the
        // adapter that initUI sets up.
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "米币明细";
        initActionBar(true, "米币明细", null);
        tvMoney = findViewById(R.id.tv_mi_coin_money);
        tvMoneyFreeze = findViewById(R.id.tv_mi_coin_freeze);
        layoutFreeze = findViewById(R.id.layout_mi_coin_freeze);
        tvRecharge = findViewById(R.id.tv_mi_coin_recharge);
        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        // showMoney needs the three views found just above.
        showMoney();

        adapter = new MiCoinLogAdapter(R.layout.item_mi_coin_list, new ArrayList<MiCoinListBean.DataBean.MoneylistBean>());
        // The empty view is inflated here but attached to the adapter only in getList's
        // onComplete, so the placeholder does not show before the first answer arrives.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.mipmap.torvano_noshuju);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无米币明细...");
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load is an ordinary refresh: page 1 of the ledger and the balances are
        // requested together.
        onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startJoinParamActivity(new Intent(NewMiCoinListActivity.this, MiCoinReChargeActivity.class));
            }
        });
    }

    private void showMoney() {
        // Any non-empty string is shown exactly as sent, without number formatting.
        tvMoney.setText(TextUtils.isEmpty(money) ? "0.00" : money);
        tvMoneyFreeze.setText(TextUtils.isEmpty(money_freeze) ? "0.00" : money_freeze);
        // The frozen row only matters while something is frozen.
        layoutFreeze.setVisibility(isZero(money_freeze) ? View.GONE : View.VISIBLE);
    }

    /**
     * Null or empty counts as zero, which hides the frozen row. Text that does not parse counts as
     * non-zero, so the row stays visible with the raw text. For example, "0.00" parses to 0.0 and
     * returns true, so the row is hidden; "12.50" returns false, so it is shown.
     */
    private static boolean isZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            return Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads the current balances; a failure keeps the ones shown.
     */
    private void getMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IsLoginModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel model) {
                        // A status other than "200", or a missing data block, leaves both strings
                        // and the display unchanged.
                        if ("200".equals(model.getSendstatus()) && model.getData() != null) {
                            money = model.getData().getMoney();
                            money_freeze = model.getData().getMoney_freeze();
                            showMoney();
                        }
                    }

                    // Nothing to do when the balance call ends; the spinner is stopped by the
                    // ledger call, not by this one.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for the page held in the page field. Only setData advances that field, so a load-more
     * that fails or comes back with an error status asks for the same page on the next try.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("page", page + "");
        // The round this request belongs to. Each callback compares it with listSeq: a load-more
        // answer for page 3 that arrives after a pull-to-refresh has raised listSeq from 4 to 5 is
        // dropped, not added below the fresh page 1.
        final int seq = listSeq;
        apiService.moneyloglist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MiCoinListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<MiCoinListBean>() {
                    @Override
                    public void onNext(MiCoinListBean bean) {
                        if (seq != listSeq) {
                            return;
                        }
                        if ("200".equals(bean.getSendstatus())) {
                            if (bean.getData() != null) {
                                setData(isRefresh, bean.getData());
                            } else {
                                // With no data block, a refresh clears the list, and in both cases
                                // loading stops for good.
                                if (isRefresh) {
                                    adapter.setNewData(new ArrayList<MiCoinListBean.DataBean.MoneylistBean>());
                                }
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // With an error status the rows stay as they were. Only a load-more
                            // footer is reset here; a refresh spinner is stopped in onComplete.
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            if (!isRefresh) {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (seq != listSeq) {
                            return;
                        }
                        // On failure the spinner stops, and a load-more footer goes back to a
                        // state from which the same page can be requested again.
                        refresh.setRefreshing(false);
                        if (!isRefresh) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (seq != listSeq) {
                            return;
                        }
                        // In RxJava, onComplete follows only a stream that did not fail, so the
                        // placeholder is attached only after an answer has arrived; after onError
                        // the list stays without it.
                        adapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * The isRefresh parameter shadows the field; getList passes the field's value.
     */
    private void setData(boolean isRefresh, MiCoinListBean.DataBean data) {
        // page moves on before the rows are applied: once page 1 has arrived, the next load-more
        // asks for 2.
        page++;
        refresh.setRefreshing(false);
        List<MiCoinListBean.DataBean.MoneylistBean> rows = data.getMoneylist();
        // A missing row list is treated like an empty one.
        int size = rows == null ? 0 : rows.size();
        if (isRefresh) {
            adapter.setNewData(rows == null ? new ArrayList<MiCoinListBean.DataBean.MoneylistBean>() : rows);
        } else if (size > 0) {
            adapter.addData(rows);
        }
        // The page block says when the last page has come; without it a short page ends the list.
        boolean last = data.getPage() != null ? data.getPage().getNow() >= data.getPage().getTotal() : size < 10;
        // For example, now=3 and total=3 is last; with no page block, 7 rows is under 10 and so
        // also last. An empty page ends loading even when the page block says more remain.
        if (last || size == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is switched off while page 1 is fetched, so the page counter is not moved by a
        // load-more during the reset.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        // Invalidates any ledger request still pending from an earlier round.
        listSeq++;
        // The balance and ledger requests run independently; neither waits for the other.
        getMoney();
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is left as it is, so this request fetches the page after the last one that arrived.
        isRefresh = false;
        getList();
    }

    /**
     * A finished top-up (Alipay here, WeChat through WXPayEntryActivity) changes the balance and
     * the ledger.
     */
    @Subscribe
    public void miCoinPaySuccess(MiCoinPaySuccessEvent event) {
        onRefresh();
    }

    /**
     * One ledger row: what happened, when, and the change; a "delfreeze" row shows the frozen
     * amount released instead of the balance change.
     */
    static class MiCoinLogAdapter extends BaseQuickAdapter<MiCoinListBean.DataBean.MoneylistBean, BaseViewHolder> {

        MiCoinLogAdapter(int layoutResId, @Nullable List<MiCoinListBean.DataBean.MoneylistBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MiCoinListBean.DataBean.MoneylistBean item) {
            helper.setText(R.id.item_money_d_type, item.getRemark());
            String time = "";
            // If dateToStamp throws a RuntimeException for this create_time, the raw string is
            // shown, or nothing when it is null.
            try {
                time = StringUtils.dateToStamp(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            } catch (RuntimeException e) {
                time = item.getCreate_time() == null ? "" : item.getCreate_time();
            }
            helper.setText(R.id.item_money_d_time, time);
            String change = "delfreeze".equals(item.getLogtype()) ? item.getChange_freeze() : item.getChange_money();
            if (change == null) {
                change = "";
            }
            // An empty change leaves the field blank and, because it does not start with "-",
            // takes the main colour.
            helper.setText(R.id.item_money_d_num, change);
            // Spending shows in the text colour, income in the main colour.
            helper.setTextColor(R.id.item_money_d_num, mContext.getResources().getColor(
                    change.startsWith("-") ? R.color.text_color : R.color.torvano_red_text));
        }
    }
}
