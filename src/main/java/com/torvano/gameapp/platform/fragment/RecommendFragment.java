/*
 * Shows the news list page by page. initViews wires the adapter, its load-more listener and the
 * pull listener, and initDatas starts the first getList call. getList snapshots page and isRefresh
 * when it sends and drops any reply whose page no longer matches, so a reply that a pull overtook
 * never lands in the list. Good replies go to setData, which advances page, replaces or appends
 * rows, and opens or ends load-more; onComplete then attaches the empty view and stops the
 * spinner.
 */
package com.torvano.gameapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RecommendAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.model.ReCommendBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯: the news tab of the home pager, index/recommendlist page by page (10 a page) with
 * pull-to-refresh and load-more. A row opens RecommendDetailsActivity (RecommendAdapter does that).
 */
public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private RecommendAdapter adapter;
    private View emptyView;
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    /**
     * Next page to ask for; reset to 1 by a refresh and advanced by each page that arrives.
     */
    private int page = 1;
    /**
     * True when the next reply should replace the list. onRefresh sets it, onLoadMoreRequested
     * clears it, and getList copies it at send time.
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_recommend, null, false);
        // Both views are found before initViews, which needs them.
        refresh = mRoot.findViewById(R.id.refresh);
        recycler = mRoot.findViewById(R.id.recycler);
        initViews();
        initDatas();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromTitle = "资讯";
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new RecommendAdapter(R.layout.item_recommend, new ArrayList<ReCommendBean.DataBean.RecommendlistBean>());
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        //空页面
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无资讯...");
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.drawable.no_vip);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        refresh.setRefreshing(true);
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("fromtype", MyAPPlication.fromtype);
        // Copied at send time because page and isRefresh can change before the reply arrives.
        final int requestPage = page;
        final boolean refreshRequest = isRefresh;
        homeApiService.recommendlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ReCommendBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<ReCommendBean>() {
                    @Override
                    public void onNext(ReCommendBean reCommendBean) {
                        // Drops a stale reply. For example, with pages 1 and 2 shown, page is 3
                        // and a load-more asks for page 3. If a pull resets page to 1 before that
                        // reply lands, 3 != 1 and it is ignored, while the page-1 reply matches
                        // and replaces the list.
                        if (requestPage != page) {
                            return;
                        }
                        List<ReCommendBean.DataBean.RecommendlistBean> list = null;
                        if (reCommendBean.getData() != null) {
                            list = reCommendBean.getData().getRecommendlist();
                        }
                        setData(refreshRequest, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The list stays as it was; a pull refreshes it again.
                        refresh.setRefreshing(false);
                        // Only a load-more still current for this page marks its footer as failed;
                        // a failed refresh just stops the spinner.
                        if (!refreshRequest && requestPage == page) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after each request that completes, including one whose stale reply
                        // was ignored, so the empty view is attached only after a request finishes
                        // and not during the initial load.
                        adapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Replaces the list on a refresh, appends otherwise; a page of fewer than 10 is the last one.
     */
    private void setData(boolean refreshData, List<ReCommendBean.DataBean.RecommendlistBean> data) {
        page++;
        refresh.setRefreshing(false);
        int size = data == null ? 0 : data.size();
        if (refreshData) {
            // A reply without data becomes an empty list, so the adapter gets a list here and the
            // empty view can show.
            adapter.setNewData(data == null ? new ArrayList<ReCommendBean.DataBean.RecommendlistBean>() : data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Ten rows is a full page: 10 keeps load-more open and 4 ends it. The footer is hidden
        // after a refresh and shown as the end after an append.
        if (size < 10) {
            adapter.loadMoreEnd(refreshData);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Turned off so a scroll cannot request a later page while page 1 reloads.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already holds the next number from setData; only the mode flips to append.
        isRefresh = false;
        getList();
    }
}
