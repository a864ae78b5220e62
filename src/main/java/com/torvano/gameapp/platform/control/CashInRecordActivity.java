/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. initUI
 * builds the adapter, then onRefresh resets page to 1 and getLists requests that page. Each
 * response flows through setData, which replaces or appends rows and advances page. Scrolling to
 * the end calls onLoadMoreRequested, which requests the next page and appends it. Tapping a row
 * opens CommissionDetailsActivity with that row's record.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CashInRecordAdapter;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.CashInRecordBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:提现 提现记录
 */
public class CashInRecordActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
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
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private CashInRecordAdapter adapter;
    private View emptyView;
    /**
     * Next page to request. It starts at 1, onRefresh resets it, and only setData increments it,
     * so a response without data leaves it unchanged.
     */
    private int page = 1;
    /**
     * Chooses between replacing and appending in setData. It is set just before each request, and
     * getLists keeps the value that its own request was sent with.
     */
    protected boolean isRefresh = true;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_record);
        ButterKnife.bind(this);
        // initData runs before initUI, and initUI calls onRefresh, so the first page is requested
        // while the views are still being set up.
        initData();
        initUI();

    }

    @Override
    public void initUI() {
        super.initUI();
        adapter = new CashInRecordAdapter(R.layout.item_cash_in_record, new ArrayList<CashInRecordBean.DataBean.CashlistBean>());

        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
        // Inflated once and attached only in onComplete, so the placeholder does not show before
        // the first response.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无提现...");
        tvTitle.setText("提现记录");
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        onRefresh();
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.bg_gray)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_0)
                .build());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashInRecordBean.DataBean.CashlistBean itemByPosition = (CashInRecordBean.DataBean.CashlistBean) adapter.getData().get(position);
                Intent intent = new Intent(CashInRecordActivity.this,CommissionDetailsActivity.class);
                // Passing the record object requires CashlistBean to be Serializable or
                // Parcelable.
                intent.putExtra("moneyT",itemByPosition);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }

    private void getLists() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("encode", MyAPPlication.encode);
        final boolean requestRefresh = isRefresh;
        final int requestPage = page;
        userApiService.cashsnlist(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<CashInRecordBean>() {

                    @Override
                    public void onNext(CashInRecordBean model) {
                        // A response for a page that is no longer the next one is dropped.
                        if (requestPage != page) {
                            return;
                        }
                        // A null data block ends paging without touching page or the list.
                        if (model.getData() != null) {
                            setData(requestRefresh, model.getData().getCashlist());
                        } else {
                            adapter.loadMoreEnd();
                        }

                    }

                    // Runs after onNext. Attaching the empty view here lets the adapter show it
                    // whenever the list ended up with no rows.
                    @Override
                    public void onComplete() {
                        adapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                    }
                });
    }

    private void setData(boolean isRefresh, List<CashInRecordBean.DataBean.CashlistBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as size 0: on refresh it still goes to setNewData, and on load-more
        // nothing is appended.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 10 rows marks the last page. Example: a refresh returning 10 rows sets page
        // to 2 and keeps load-more open, then a load-more returning 4 rows appends them, sets page
        // to 3 and ends loading.
        if (size < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is switched off while page is reset to 1, so a scroll cannot request a later
        // page in the middle of a refresh.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getLists();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not changed here, because it already points past the last page loaded.
        isRefresh = false;
        getLists();
    }
}
