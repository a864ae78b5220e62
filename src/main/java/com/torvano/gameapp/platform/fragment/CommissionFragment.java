/*
 * Shows a paged list fetched through cashloglist, with pull-to-refresh and loading more at the end
 * of the list. onRefresh resets page to 1 and onLoadMoreRequested keeps it. Both go through
 * getList, whose accepted response reaches setData, which replaces or appends adapter data and
 * advances page. latestRequest lets only the newest request change the UI. A CashWithdrawalEvent
 * on the EventBus starts a fresh reload while the view exists.
 */
package com.torvano.gameapp.platform.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CommissionAdapter;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.event.CashWithdrawalEvent;
import com.torvano.gameapp.platform.model.WithdrawalListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommissionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    private CommissionAdapter adapter;
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    /**
     * The next page to request. onRefresh sets it to 1 and setData increments it after each
     * accepted page, so a load-more asks for the page after the last one shown.
     */
    private int page = 1;
    private String[] mTabTitles = new String[]{"实时榜单"};
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * True while the pending request is a refresh. onLoadFailed and the choice between replacing
     * and appending in setData depend on it.
     */
    protected boolean isRefresh = true;
    private View headView;
    private ImageView ivRight;
    private LinearLayout layoutBack;
    /**
     * Counts calls to getList. Each request keeps its own number, and only a response whose number
     * still equals this field is applied. For example, a load-more numbered 4 that finishes after
     * a refresh numbered 5 is ignored.
     */
    private int latestRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is destroyed; those are skipped, as onCreateView refreshes when the view returns.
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
        mRoot = inflater.inflate(R.layout.fragment_commissios, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initViews();
        // initViews must run first, because initDatas calls onRefresh, which uses refresh and
        // adapter.
        initDatas();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        onRefresh();
    }

    private void getList() {
        final int requestId = ++latestRequest;
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("page", page + "");
        // The response is held back by MyAPPlication.delayTime seconds, delivered on the main
        // thread, and dropped if the fragment is destroyed first.
        apiService.cashloglist(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WithdrawalListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<WithdrawalListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (requestId == latestRequest) {
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(WithdrawalListBean bean) {
                        if (requestId != latestRequest) {
                            return;
                        }
                        // Any status other than "200" stops the refresh spinner and fails load-more.
                        if ("200".equals(bean.getSendstatus())) {
                            // A 200 status with no data counts as the end of the list: load-more
                            // ends and page stays unchanged.
                            if (bean.getData() != null) {
                                setData(isRefresh, bean.getData().getCashlist());
                            }else {
                                adapter.loadMoreEnd();
                                refresh.setRefreshing(false);
                            }
                        } else {
                            onLoadFailed();
                        }
                    }
                });
    }

    private void onLoadFailed() {
        refresh.setRefreshing(false);
        // Only a load-more has a footer to mark as failed. A failed refresh just stops the spinner
        // and leaves the current items in place.
        if (!isRefresh) {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the first rows come from the onRefresh that initDatas triggers.
        adapter = new CommissionAdapter(R.layout.item_commiss, new ArrayList<>());
        // Built once here and attached to the adapter again on each refresh in setData.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无数据...");
        adapter.setOnLoadMoreListener(this);
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        recycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(getResources().getColor(R.color.edit_line))
                        .sizeResId(R.dimen.divider)
                        .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is switched off so it cannot start while page is being reset for the new first
        // page.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not changed here, because setData has already moved it to the next page.
        isRefresh = false;
        getList();
    }

    private void setData(boolean isRefresh, List<WithdrawalListBean.DataBean.CashlistBean> data) {
        // page advances even when data is empty, since every response that reaches here counts as
        // a fetched page.
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces all items and installs the empty view, which covers the case
            // where the new data has no items.
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 10 items is taken as the last page. For example, 10 items move page from 1 to
        // 2 and allow another load-more; 4 items after that are appended, page becomes 3 and
        // load-more ends.
        if (size < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }

    @Subscribe
    public void cashWithdrawalEvent(CashWithdrawalEvent event) {
        if (refresh == null) {
            return;
        }
        // A withdrawal event reloads the list from the first page.
        onRefresh();
    }
}
