/*
 * Shows a list of game server openings, passed in as a JSON argument, grouped under sticky time
 * headers, and scrolls to the first opening that is still in the future. initDatas parses the
 * list, picks the scroll position, builds the header decoration from the same list, fills the
 * adapter, marks that nothing more will load, and finally scrolls. Tapping an entry opens
 * GameInfoActivity for that game. The adapter, the decoration and the click handler all index into
 * the one parsed list, so their positions match only while that list is unchanged.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.google.gson.reflect.TypeToken;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameOpenServiceAdapter;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.model.ServerListBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameOpenServiceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    Unbinder unbinder;
    /**
     * Raw JSON array from the "json" argument. Each item is a TodayServerBean whose sertime is
     * parsed as a count of seconds and compared against the clock.
     */
    private String json;
    private GameOpenServiceAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_game_open_service, null, false);

        unbinder = ButterKnife.bind(this, mRoot);

        initDatas();

        initViews();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        json= getArguments().getString("json");
        List<ServerListBean.DataBean.TodayServerBean> lists = baseGson.fromJson(json, new TypeToken<List<ServerListBean.DataBean.TodayServerBean>>() {
        }.getType());
        // Opening times are in seconds, so the clock's milliseconds are divided by 1000.
        long nowSeconds = (new Date()).getTime() / 1000;
        //用来定位的位置：第一个开服时间晚于当前时间的条目
        int scrollPosition = 0;
        // The loop stops at the first entry whose time is later than now. If none is later,
        // scrollPosition stays 0 until the check below.
        for (int i = 0; i < lists.size(); i++) {
            // Example: with now at 1000 and times 900, 1100, 1200, the position becomes 1. With
            // times 800, 900 the loop leaves 0, and the check below moves it to 1.
            if (nowSeconds < Long.parseLong(lists.get(i).getSertime())) {
                scrollPosition = i;
                break;
            }
        }
        //全部开服时间都早于当前时间时，定位到list最后一个
        if (lists != null && lists.size() > 0 && nowSeconds > Long.parseLong(lists.get(lists.size() - 1).getSertime())) {
            scrollPosition = lists.size() - 1;
        }
        adapter = new GameOpenServiceAdapter(R.layout.item_game_open_service,new ArrayList<>());

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions at or past the end of lists, such as a trailing footer row, are
                // clamped to the last entry so the lookup stays in range. Entries with the same
                // sertime fall under one header group.
                if (position>=lists.size()){
                    position=lists.size()-1;
                }

                return lists.get(position).getSertime();
            }
            @Override
            public View getGroupView(int position) {

                // The header text is the entry's sertime, formatted by StringUtils.dateToStamp
                // with the " HH:mm" pattern.
                View view = getLayoutInflater().inflate(R.layout.item_game_open_service_time, null, false);
                TextView textView = view.findViewById(R.id.tv_time);
                textView.setText( StringUtils.dateToStamp(Long.parseLong(lists.get(position).getSertime()), " HH:mm"));
                return view;
            }
        }).setGroupHeight((int) getResources().getDimension(R.dimen.dp_30))
                .build();
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // The whole list arrives at once, so loadMoreEnd tells the adapter right away that no
        // further page exists, and onLoadMoreRequested has nothing to do.
        adapter.setNewData(lists);
        adapter.loadMoreEnd();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(),GameInfoActivity.class);
                // Passes the tapped entry's game id and a fixed source title to the details
                // screen.
                intent.putExtra("game_id",lists.get(position).getGameid());
                intent.putExtra("fromTitle","开服预告");
                startActivity(intent);

            }
        });
        // Runs while still inside onCreateView, before the list has been laid out.
        moveToPosition(scrollPosition);


    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Brings item n into view. If n is above or below the visible range, scrollToPosition is used;
     * if it is already on screen, the list scrolls by that child's top offset so the item ends up
     * at the top. Before layout, both found positions are RecyclerView.NO_POSITION (-1), so any n
     * of 0 or more takes the last branch.
     */
    private void moveToPosition(int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recycler.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recycler.getChildAt(n - firstItem).getTop();
            recycler.scrollBy(0, top);
        } else {
            recycler.scrollToPosition(n);
        }

    }

}
