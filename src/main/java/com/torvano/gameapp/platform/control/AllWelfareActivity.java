/*
 * Lists every welfare offer of one game. The game id comes from the "game_id" extra (set by the
 * game page). One gamewelfarelist request fills the list; each row's button opens the
 * apply/view screen or a QQ chat, as GameWelfareAdapter decides.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameWelfareAdapter;
import com.torvano.gameapp.platform.apiService.WelFareApiService;
import com.torvano.gameapp.platform.model.WelFareListBean;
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
 * 描述: 某个游戏的全部福利
 **/
public class AllWelfareActivity extends MyBaseActivity {

    /**
     * Set in initUI, so initData, which attaches the adapter to it, must run after it.
     */
    private RecyclerView recycler;
    private TextView tvEmpty;
    private GameWelfareAdapter adapter;
    /**
     * Built when the activity object is constructed, before onCreate, and used by getList.
     */
    private WelFareApiService welFareApiService = RetrofitUtils.createService(WelFareApiService.class);
    private String gameId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, whose findViewById calls look in it.
        setContentView(R.layout.activity_all_welfare);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "全部福利";
        initActionBar(true, fromTitle, null);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void initData() {
        super.initData();
        // Read once here; getList sends it as gameid.
        gameId = getGameId();
        // The list starts empty; rows arrive only through setNewData in getList.
        adapter = new GameWelfareAdapter(R.layout.item_game_welfare, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        // Dividers use the line_bg colour and the divider size, inset on both sides by the dp_15
        // dimension.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.line_bg)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
        // Called last, after the adapter is attached, because onNext writes straight into adapter
        // and tvEmpty.
        getList();
    }

    /**
     * Sends the game id with encode=1; the reply's welfareinfo list replaces the rows. A status
     * other than "200" shows the server's message.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("gameid", gameId);
        // The request runs on the io scheduler and delivers on the main thread;
        // bindUntilEvent(DESTROY) disposes it when the activity is destroyed, so a late reply
        // never reaches its views.
        welFareApiService.gamewelfarelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WelFareListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WelFareListBean>() {
                    @Override
                    public void onNext(WelFareListBean bean) {
                        // Rows show only for status "200" with a non-null, non-empty welfareinfo
                        // list; for example, status "200" with zero items takes the empty branch.
                        if ("200".equals(bean.getSendstatus()) && bean.getData() != null
                                && bean.getData().getWelfareinfo() != null
                                && bean.getData().getWelfareinfo().size() > 0) {
                            adapter.setNewData(bean.getData().getWelfareinfo());
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            adapter.setNewData(new ArrayList<>());
                            tvEmpty.setVisibility(View.VISIBLE);
                            // Only a non-200 status shows the server message; a "200" reply
                            // without rows just shows tvEmpty, with no toast.
                            if (!"200".equals(bean.getSendstatus())) {
                                ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            }
                        }
                    }
                });
    }
}
