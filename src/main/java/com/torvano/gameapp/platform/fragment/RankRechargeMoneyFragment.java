/*
 * Shows one page of at most three hot recharge games, cut from a game list that arrives as JSON in
 * the arguments and is chosen by the page index argument. onCreateView parses and slices the list,
 * then initViews hands the slice to a list that does not scroll by itself, and tapping a row opens
 * GameInfoActivity with that game's id. The fragment stays on the default EventBus from onCreate
 * to onDestroy, and both subscribed events redraw the rows, one of them after a delay.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RankRechargeMoneyAdapter;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.event.ApplyPartnerFinshEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankRechargeMoneyFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    private RankRechargeMoneyAdapter adapter;
    /**
     * After onCreateView this holds only this page's slice, which is what the adapter is given.
     */
    private List<RechargeCenterBean.DataBean.HotpaygameBean> pageGames = new ArrayList<>();
    private String json;
    private int index;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_rank_recharge_money, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        json = getArguments().getString("json");
        index = getArguments().getInt("index");
        pageGames = baseGson.fromJson(json, new TypeToken<List<RechargeCenterBean.DataBean.HotpaygameBean>>() {
        }.getType());
        // Page index covers items index*3 up to but not including (index+1)*3, cut short at the
        // list end: with 7 games, index 1 gives items 3 to 5 and index 2 gives only item 6. The
        // start index*3 must not exceed the list size, or subList throws.
        if ((index + 1) * 3 > pageGames.size()) {
            pageGames = pageGames.subList(index * 3, pageGames.size());
        } else {
            pageGames = pageGames.subList(index * 3, ((index + 1) * 3));
        }

        initViews();

        return mRoot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // whole life, not just the life of its view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new RankRechargeMoneyAdapter(R.layout.item_recharge_search, new ArrayList<>());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the list from scrolling itself, so its few rows move with
                // whatever scrolls the parent.
                return false;
            }
        };
        adapter.setNewData(pageGames);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field, and position indexes the page slice,
            // not the full game list.
            RechargeCenterBean.DataBean.HotpaygameBean bean = (RechargeCenterBean.DataBean.HotpaygameBean) adapter.getData().get(position);
            Intent intent = new Intent(getContext(), GameInfoActivity.class);
            intent.putExtra("game_id", bean.getGameid());
            startJoinParamActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //申请合伙人后---刷新
    @Subscribe
    public void ApplyPartnerFinshEvent(ApplyPartnerFinshEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void UpDataInfoEvent(UpDataInfoEvent event) {
        // The redraw is posted on the root view to run 600 ms later instead of at once.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 600);
    }

}
