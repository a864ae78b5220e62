/*
 * initDatas sets up an empty vertical list, then requests the gifts using the game id plus the
 * user name and key held in MyAPPlication. On success, every gift entry is stamped with the game
 * id before the adapter replaces its data. Only one request is made, so the adapter is told
 * straight away that no more pages exist.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameGiftAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.model.GiftBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists gift packs for gameId, from the "gameId" argument.
 */
public class GiftFragment extends BaseFragment {
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    Unbinder unbinder;
    private String gameId;
    private GameGiftAdapter adapter;
    /**
     * Retrofit service created once per fragment instance, when the fragment is constructed.
     */
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_gift, null, false);

        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();

        initViews();
        return mRoot;
    }



    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        gameId = getArguments().getString("gameId");
        adapter = new GameGiftAdapter(R.layout.item_gamedetails_gift, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        getGiftList();
    }

    private void getGiftList() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        // username and memkey are read from MyAPPlication's static fields when the request is
        // built, so they carry whatever values those fields hold at that moment.
        map.put("username", MyAPPlication.username);
        map.put("memkey", MyAPPlication.key);
        map.put("encode", "1");
        apiService.gamegiftlist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<GiftBean>() {


            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull GiftBean giftBean) {
                // Copies gameId into each entry before display, so every row carries the id of the
                // game this fragment shows.
                for (GiftBean.DataBean.LibaoinfoBean bean : giftBean.getData().getLibaoinfo()) {
                    bean.setGameid(gameId);
                }
                adapter.setNewData(giftBean.getData().getLibaoinfo());
                // The whole list comes in one response, so loading more is ended immediately.
                adapter.loadMoreEnd();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
