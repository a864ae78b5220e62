/*
 * Shows a paged list of recharge notices with pull-to-refresh and load-more at the end of the
 * list. initData builds the adapter, header and empty view, then fires the first request. getList
 * fetches the page held in page, converts each server item into the bean type the adapter holds,
 * and hands the list to setData. setData replaces or appends depending on isRefresh and decides
 * whether more pages may follow. onRefresh and onLoadMoreRequested only set page and isRefresh
 * before calling getList, and tapping a row opens NoticeDetailsActivity with that notice's id,
 * time and title.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RechargeActiveAdapter;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.model.ReChargeNoticeBean;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReChargeNoticeActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.view_line)
    View viewLine;
    private RechargeActiveAdapter adapter;
    private View emptyView;

    /**
     * Built when the activity is constructed; every page request goes through this one service
     * instance.
     */
    private PartnerApiService partnerApiService = RetrofitUtils.createService(PartnerApiService.class);
    /**
     * Number of the next page to request: starts at 1, is reset to 1 by onRefresh and is advanced
     * by setData after each page arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_notice);
        ButterKnife.bind(this);
        // Runs only after ButterKnife.bind, because initData reads bound views such as tvTitle and
        // recycler; it also sends the first page request.
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setVisibility(View.GONE);
        // Starts with an empty list; rows arrive later through setData, and until then the empty
        // view set below is shown.
        adapter = new RechargeActiveAdapter(R.layout.item_recharge_active, new ArrayList<RechargeCenterBean.DataBean
                .PayindexnoticeBean>());
        View headerView = getLayoutInflater().inflate(R.layout.head_recharge_notice, null, false);
        adapter.setHeaderView(headerView);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter.setOnLoadMoreListener(this);
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        adapter.setEmptyView(emptyView);
        // The caller passes its own title as fromTitle, and it is shown as the back label in place
        // of the hidden centre title.
        tvLeftText.setText(getIntent().getStringExtra("fromTitle"));
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无充值公告");
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.drawable.no_vip);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intentNotice = new Intent(ReChargeNoticeActivity.this, NoticeDetailsActivity.class);
                // The details screen takes a NoticeListBean item, so the row's id, create time and
                // title are copied into a new one; top and micon are not carried over.
                NoticeListBean.DataBean.NoticelistBean noticelistBean = new NoticeListBean.DataBean.NoticelistBean();
                RechargeCenterBean.DataBean.PayindexnoticeBean payindexnoticeBean = (RechargeCenterBean
                        .DataBean.PayindexnoticeBean) adapter.getData().get(position);
                noticelistBean.setId(payindexnoticeBean.getId());
                noticelistBean.setCreate_time(payindexnoticeBean.getCreate_time());
                noticelistBean.setTitle(payindexnoticeBean.getTitle());
                intentNotice.putExtra("bean", noticelistBean);
                startActivity(intentNotice);
            }
        });
        refresh.setOnRefreshListener(this);
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        final boolean requestRefresh = isRefresh;
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onComplete may touch the adapter and the refresh view directly.
        partnerApiService.paynoticelist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<ReChargeNoticeBean>() {
            @Override
            public void onNext(ReChargeNoticeBean data) {
                if (requestRefresh != isRefresh) {
                    return;
                }
                // A response without a data object is treated as the end of the list and stops
                // further load-more calls.
                if (data.getData() != null) {
                    List<RechargeCenterBean.DataBean.PayindexnoticeBean> listBeans = new ArrayList<>();
                    // Each server item is copied field by field into the bean type the adapter was
                    // built for, since the two response types differ.
                    for (ReChargeNoticeBean.DataBean.NoticelistBean noticelistBean : data.getData()
                            .getNoticelist()) {
                        RechargeCenterBean.DataBean.PayindexnoticeBean indexnoticeBean = new RechargeCenterBean
                                .DataBean.PayindexnoticeBean();
                        indexnoticeBean.setCreate_time(noticelistBean.getCreate_time());
                        indexnoticeBean.setTop(noticelistBean.getTop());
                        indexnoticeBean.setTitle(noticelistBean.getTitle());
                        indexnoticeBean.setId(noticelistBean.getId());
                        indexnoticeBean.setMicon(noticelistBean.getMicon());
                        listBeans.add(indexnoticeBean);
                    }
                    // isRefresh is read when the response arrives, and it tells setData whether to
                    // replace or append.
                    setData(isRefresh, listBeans);
                } else {
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (requestRefresh != isRefresh) {
                    return;
                }
                refresh.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner once the request finishes.
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    /**
     * replace says whether rows, the converted page, replace the list or are appended; page is
     * advanced first, so the next load-more asks for the following page. Example: page 1 returns
     * 10 items, so they replace the list, loadMoreComplete keeps paging open and page becomes 2;
     * page 2 returns 4 items, which are appended, and because 4 < 10 loadMoreEnd(false) shows the
     * end footer and no more requests follow.
     */
    private void setData(boolean replace, List<RechargeCenterBean.DataBean.PayindexnoticeBean> rows) {
        page += 1;
        refresh.setRefreshing(false);
        // A null list counts as zero items, which ends paging.
        int size = rows != null ? rows.size() : 0;
        if (replace) {
            adapter.setNewData(rows);
        } else {
            if (size > 0) {
                adapter.addData(rows);
            }
        }
        // Fewer than 10 items means this is the last page; on a refresh, loadMoreEnd(true) hides
        // the end footer instead of showing it.
        if (size < 10) {
            adapter.loadMoreEnd(replace);
        } else {
            adapter.loadMoreComplete();
        }
        if (size < 10) {
            adapter.loadMoreEnd(replace);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the first page reloads, so a load-more request cannot
        // run alongside the refresh.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    /**
     * Starts true so that the first request from initData replaces the adapter's empty list.
     */
    protected boolean isRefresh = true;

    @Override
    public void onLoadMoreRequested() {
        // Appends, using whatever page value setData left behind.
        isRefresh = false;
        getList();
    }

    /**
     * Bound by ButterKnife to the back layout in the title bar.
     */
    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
