/*
 * Lists the point-card (taoka) channels from taoka/tkagentlist. A row opens the top-up screen of its
 * channel: "txcz" Q币 (QQCoinActivity), "wycz" 网易 (NetEaseCoinActivity), "wmcz" 完美
 * (WmCoinActivity). Those screens read no extra and show this screen's title as their back text.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameCoinAgentAdapter;
import com.torvano.gameapp.platform.apiService.GameRechargeApiService;
import com.torvano.gameapp.platform.model.GameRechargeListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏币充值
 */
public class ReChargeGameCoinActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private GameCoinAgentAdapter adapter;
    private View emptyView;
    /**
     * Created with the activity and reused by every load and refresh.
     */
    private GameRechargeApiService apiService = RetrofitUtils.createService(GameRechargeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_game_coin);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Set before any row can be tapped, so the channel screens opened from here find this
        // screen's title as their back text.
        fromTitle = getString(R.string.game_coin_recharge);
        initActionBar(true, getString(R.string.game_coin_recharge), null);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.rv_game_coin);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts empty; getList fills it when the reply arrives.
        adapter = new GameCoinAgentAdapter(R.layout.item_game_coin_agent, new ArrayList<GameRechargeListBean.DataBean.TklistBean>());
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.edit_line))
                .sizeResId(R.dimen.divider).build());
        recycler.setAdapter(adapter);
        // Inflated once and reused by every load. It is attached only after a reply or an error,
        // so the "no channel" message does not show while the first request is still running.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无充值渠道...");
    }

    @Override
    public void initData() {
        super.initData();
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are TklistBean items, as the adapter was created with that list type.
                GameRechargeListBean.DataBean.TklistBean bean = (GameRechargeListBean.DataBean.TklistBean) adapter.getData().get(position);
                Class<?> target = null;
                // Agent codes are matched exactly and case-sensitively. Calling equals on the
                // literal handles a null agent, which like any unknown code leaves target null and
                // gets the "not open" toast.
                if ("txcz".equals(bean.getAgent())) {
                    target = QQCoinActivity.class;
                } else if ("wycz".equals(bean.getAgent())) {
                    target = NetEaseCoinActivity.class;
                } else if ("wmcz".equals(bean.getAgent())) {
                    target = WmCoinActivity.class;
                }
                if (target == null) {
                    ToastUtil.showText(getApplicationContext(), "该渠道暂未开放");
                    return;
                }
                startJoinParamActivity(new Intent(getApplicationContext(), target));
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole list. The spinner is stopped both in onNext and in onError.
        getList();
    }

    /**
     * The whole channel list comes in one reply, which replaces what is shown.
     */
    private void getList() {
        // The list request sends no parameters.
        Map<String, String> map = new HashMap<>();
        // The request runs on the io scheduler and its reply is delivered on the main thread.
        // bindUntilEvent disposes it on DESTROY, so no reply touches the views after the activity
        // is gone.
        apiService.tkagentlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GameRechargeListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<GameRechargeListBean>() {
                    @Override
                    public void onNext(GameRechargeListBean bean) {
                        refresh.setRefreshing(false);
                        // A reply without data or tklist replaces the rows with an empty list. The
                        // server message is toasted only when the status is not "200" and the
                        // message is non-empty. For example, status "200" with a null tklist just
                        // shows the empty view silently.
                        if (bean.getData() != null && bean.getData().getTklist() != null) {
                            adapter.setNewData(bean.getData().getTklist());
                        } else {
                            adapter.setNewData(new ArrayList<GameRechargeListBean.DataBean.TklistBean>());
                            if (!"200".equals(bean.getSendstatus()) && !TextUtils.isEmpty(bean.getSendmsg())) {
                                ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            }
                        }
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the rows shown before are kept, and only the spinner and
                        // empty view are updated.
                        super.onError(e);
                        refresh.setRefreshing(false);
                        adapter.setEmptyView(emptyView);
                    }

                    // Nothing is needed on completion, because each reply is handled whole in
                    // onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
