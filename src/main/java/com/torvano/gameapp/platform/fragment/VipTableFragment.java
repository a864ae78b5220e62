/*
 * Loads one game's VIP table once and shows it as a horizontal list. onCreateView reads gameId,
 * initViews finds the list and its empty text, and initDatas installs an empty adapter and calls
 * getGameInfo, whose reply replaces the rows. When the reply carries no VIP rows, the list is
 * hidden and the empty text is shown instead.
 */
package com.torvano.gameapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.VipAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP 价格表 tab of a game page: the game's VIP levels and the top-up each needs, from
 * stat/gameinfo (data.vipdata); gameId comes from the "gameId" argument.
 */
public class VipTableFragment extends BaseFragment {

    private RecyclerView rvVip;
    private TextView tvEmpty;
    private VipAdapter vipAdapter;
    private String gameId;
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_vip_table, null, false);
        // Null when the fragment has no arguments or no such key; the value is put in the request
        // map unchanged.
        gameId = getArguments() == null ? null : getArguments().getString("gameId");
        initViews();
        initDatas();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rvVip = (RecyclerView) mRoot.findViewById(R.id.rv_vip);
        tvEmpty = (TextView) mRoot.findViewById(R.id.tv_vip_empty);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Starts empty so the list can be laid out before the reply. The request is made once,
        // with no refresh or paging.
        vipAdapter = new VipAdapter(R.layout.item_vip, new ArrayList<GameInfoBean.DataBean.VipdataBean>());
        rvVip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvVip.setAdapter(vipAdapter);
        getGameInfo();
    }

    private void getGameInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        apiService.gameInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<GameInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<GameInfoBean>() {
                    @Override
                    public void onNext(GameInfoBean bean) {
                        // A reply without data is treated like an empty table.
                        List<GameInfoBean.DataBean.VipdataBean> vipdata = bean.getData() == null ? null : bean.getData().getVipdata();
                        vipAdapter.setNewData(vipdata);
                        // A null or empty table hides the list and shows the empty text; any rows
                        // do the reverse. Both views are set on every reply, so neither state
                        // relies on the layout's defaults.
                        boolean empty = vipdata == null || vipdata.isEmpty();
                        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        rvVip.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
