/*
 * Shows the user's sell listings as a paged list with swipe-to-refresh, load-more and a horizontal
 * row of status filters. Every load goes through getList, which sends the current status filter
 * and page number and hands the reply to setData. onRefresh resets to page 1 and bumps a
 * generation counter, so replies to requests sent before the latest refresh are dropped. The
 * status row is filled once, from the first successful reply, and tapping a status stores its
 * value and refreshes. A SellRefreshEvent posted on the default EventBus also triggers a refresh.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SellSmallCAdapter;
import com.torvano.gameapp.platform.adapter.SmallStatusAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.control.SmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.event.SellRefreshEvent;
import com.torvano.gameapp.platform.model.SellSmallListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SellSmallCFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * views; the reply handlers test refresh for null to notice this.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private SellSmallCAdapter adapter;
    @BindView(R.id.rv_status)
    RecyclerView rvStatus;
    /**
     * Status filter sent with every request. It starts empty, so the first load sends an empty
     * value, and it changes only when a status chip is tapped.
     */
    private String xc_status = "";
    /**
     * Next page to request. onRefresh resets it to 1, and setData advances it only after a reply
     * with data, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    private ImageView ivEmpty;
    private TextView tvMsg;
    private View emptyView;
    /**
     * Set once the first reply with data has filled the status row, so later replies never replace
     * the chips or the user's selection.
     */
    private boolean isFirst;
    private SmallStatusAdapter smallStatusAdapter;
    /**
     * Tells getList whether the next reply replaces the list (refresh) or is appended to it
     * (load-more).
     */
    protected boolean isRefresh = true;
    /**
     * Only a refresh bumps this; load-more keeps it, so load-more replies pass the check unless a
     * newer refresh has started.
     */
    private int refreshGeneration;
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive between
        // onDestroyView and onDestroy; replies to the loads they start are dropped because refresh
        // is null by then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_sell_small_c, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initViews();
        // Each newly created view starts from page 1 of the current filter.
        onRefresh();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromTitle = "我的交易";
        adapter = new SellSmallCAdapter(R.layout.item_sell_small_c, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        /****
         * 点击列表
         * */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), SmallCGoodDetailsActivity.class);
                // Passes the tapped row's infoid as the "info" extra; the list adapter holds
                // XclistBean items, so the cast matches its data.
                intent.putExtra("info", ((SellSmallListBean.DataBean.XclistBean)
                        adapter.getData().get(position)).getInfoid());
                startJoinParamActivity(intent);
            }
        });

        //空页面
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_img);
        tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关信息...");

        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        smallStatusAdapter = new SmallStatusAdapter(R.layout.item_small_status, new ArrayList<SellSmallListBean.DataBean.StatusarrBean>());
        rvStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        smallStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every chip first so only the tapped one stays selected.
                for (SellSmallListBean.DataBean.StatusarrBean sta : smallStatusAdapter.getData()) {
                    sta.setSellect(false);
                }
                smallStatusAdapter.getData().get(position).setSellect(true);

                // String concatenation turns the chip's status into the request value.
                xc_status = "" + smallStatusAdapter.getData().get(position).getXc_status();
                smallStatusAdapter.notifyDataSetChanged();

                // A new filter starts from page 1 and makes replies for the old filter stale.
                onRefresh();
            }
        });
        rvStatus.setAdapter(smallStatusAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("xc_status", xc_status);
        map.put("page", page + "");
        map.put("encode", "1");
        // Captured now because isRefresh may change, e.g. through a load-more, before this reply
        // arrives.
        final boolean refreshing = isRefresh;
        final int generation = refreshGeneration;

        // Results are delivered on the main thread and dropped after DESTROY; replies that arrive
        // while the view is destroyed, or that belong to an earlier refresh, are ignored.
        smallTradeApiService.memselllist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SellSmallListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<SellSmallListBean>() {
                    @Override
                    public void onNext(SellSmallListBean sellSmallListBean) {
                        if (refresh == null || generation != refreshGeneration) {
                            return;
                        }
                        if (sellSmallListBean != null && sellSmallListBean.getData() != null) {
                            // The refresh flag is taken when the request is sent, and replies from
                            // before the latest refresh are dropped above.
                            setData(refreshing, sellSmallListBean.getData().getXclist());

                            if (!isFirst) {
                                if (sellSmallListBean.getData().getStatusarr() != null && sellSmallListBean.getData().getStatusarr().size() > 0) {
                                    // Only the first chip is marked selected; xc_status itself is
                                    // left as it was.
                                    sellSmallListBean.getData().getStatusarr().get(0).setSellect(true);
                                }
                                smallStatusAdapter.setNewData(sellSmallListBean.getData().getStatusarr());

                                isFirst = true;
                            }
                        } else {
                            // A null body or null data stops load-more and the refresh spinner.
                            refresh.setRefreshing(false);
                            adapter.loadMoreEnd();
                        }

                    }



                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refresh == null || generation != refreshGeneration) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        if (!refreshing) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * EventBus routes the event by its parameter type, not by the method name.
     */
    @Subscribe
    public void SellRefreshEvent(SellRefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshGeneration++;
        isRefresh = true;
        page = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getList();
    }

    /**
     * For example, a refresh sends page 1. A reply of 10 rows replaces the list, sets page to 2
     * and leaves load-more open. A later reply of 4 rows is appended, sets page to 3 and ends
     * load-more.
     */
    private void setData(boolean isRefresh, List<SellSmallListBean.DataBean.XclistBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows, which ends load-more.
        int size = data == null ? 0 : data.size();

        if (isRefresh) {
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 10 rows is taken as the last page; exactly 10 keeps load-more open for
        // another request.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }

}
