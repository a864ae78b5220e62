/*
 * Shows the games tagged with one label, fetched page by page through GameApiService.labelgamelist
 * on an io thread, with results handled on the main thread and the subscription bound to the
 * activity until DESTROY. onCreate reads the label and origin extras before initUI, which needs
 * them for the title and the back text. getList records whether it serves a refresh or a
 * load-more, and setData then replaces or appends the rows and advances the shared page counter.
 * onRefresh and onLoadMoreRequested only set page and isRefresh and call getList; a load-more
 * reply that comes back after a refresh has begun is dropped.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.LabelGameListAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.model.LabelGameListBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签游戏列表: the games of one label ("label" extra, TypeGameBean.DataBean.Label), from
 * stat/labelgamelist page by page (10 a page) with pull-to-refresh and load-more. The title is the
 * label's name and the back button reads "fromName", the screen it was opened from. A row opens
 * the game page; its download button opens the download popup (LabelGameListAdapter does that).
 */
public class LabelGameListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private LabelGameListAdapter adapter;
    private View emptyView;

    /**
     * Null when the intent has no "label" extra; initUI and getList both fall back for that case.
     */
    private TypeGameBean.DataBean.Label label;
    private String fromName;

    private GameApiService gameApiService = RetrofitUtils.createService(GameApiService.class);
    /**
     * Next page to ask for; reset to 1 by a refresh and advanced by each page that arrives.
     */
    private int page = 1;
    /**
     * True while the latest request is a refresh; onNext compares it with the mode the request
     * started in.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_game_list);
        // Both extras are read before initUI, which uses them for the title and the back text.
        label = getIntent().getParcelableExtra("label");
        fromName = getIntent().getStringExtra("fromName");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Falls back to the fixed title when there is no label or its name is empty.
        String title = label != null && !TextUtils.isEmpty(label.getName()) ? label.getName() : "标签游戏";
        fromTitle = title;
        initActionBar(true, title, null);
        setBackText(fromName);
        refresh = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    /**
     * The back button of the title bar (layout/actionbar) shows where the list was opened from.
     */
    private void setBackText(String text) {
        View back = findViewById(R.id.actionbar_return_lin);
        // Sets the text only when it is non-empty and the back view is a ViewGroup whose first
        // child is a TextView; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(text) && back instanceof ViewGroup
                && ((ViewGroup) back).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) back).getChildAt(0)).setText(text);
        }
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new LabelGameListAdapter(R.layout.item_label_game_list, new ArrayList<LabelGameListBean.DataBean.GamelabellistBean>());
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        //空页面
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无相关游戏...");
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.drawable.no_vip);

        // Shows the spinner for the first load, which does not come from a pull.
        refresh.setRefreshing(true);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent = new Intent(LabelGameListActivity.this, GameInfoActivity.class);
                // position indexes the adapter's current data, the same list that setData fills.
                intent.putExtra("game_id", adapter.getData().get(position).getGameid());
                startJoinParamActivity(intent);
            }
        });
    }

    //标签广告列表
    private void getList() {
        // The mode is captured at send time, because isRefresh may change before the reply
        // arrives.
        final boolean refreshData = isRefresh;
        Map<String, String> map = new HashMap<>();
        // An empty labelid is sent when the label or its id is missing.
        map.put("labelid", label != null && label.getId() != null ? label.getId() : "");
        map.put("page", page + "");
        map.put("fromtype", MyAPPlication.fromtype);
        gameApiService.labelgamelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LabelGameListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<LabelGameListBean>() {
                    @Override
                    public void onNext(LabelGameListBean labelGameListBean) {
                        // A load-more reply that returns after a refresh has started is dropped,
                        // so it neither appends an old page to the new list nor advances page.
                        if (!refreshData && isRefresh) {
                            return;
                        }
                        List<LabelGameListBean.DataBean.GamelabellistBean> list = null;
                        if (labelGameListBean.getData() != null) {
                            list = labelGameListBean.getData().getGamelabellist();
                        }
                        // A reply with no data object reaches setData as null and counts as an
                        // empty page.
                        setData(refreshData, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The list stays as it was; a pull refreshes it again.
                        refresh.setRefreshing(false);
                        // page is not advanced on error, so a retry asks for the same page. A
                        // failed refresh turns load-more back on because onRefresh disabled it; a
                        // failed load-more shows the retry footer only if no refresh has started
                        // since.
                        if (refreshData) {
                            adapter.setEnableLoadMore(true);
                        } else if (!isRefresh) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava does not call this after onError, so the empty view is attached
                        // only once a request ends without error.
                        adapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Replaces the list on a refresh, appends otherwise; a page of fewer than 10 is the last one.
     */
    private void setData(boolean refreshData, List<LabelGameListBean.DataBean.GamelabellistBean> data) {
        page++;
        refresh.setRefreshing(false);
        int size = data == null ? 0 : data.size();
        if (refreshData) {
            // A null list becomes an empty one, so a refresh always clears the old rows.
            adapter.setNewData(data == null ? new ArrayList<LabelGameListBean.DataBean.GamelabellistBean>() : data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // 10 is the page size. Trace: a refresh gets 10 rows, page goes from 1 to 2 and load-more
        // stays open; the next load gets 4, page goes to 3 and loadMoreEnd(false) shows the end
        // footer. A refresh that returns 3 rows passes true, which hides that footer.
        if (size < 10) {
            adapter.loadMoreEnd(refreshData);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is switched off so no page request runs alongside the refresh.
        adapter.setEnableLoadMore(false);
        // Starts again from page 1; a successful reply leaves it at 2.
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already holds the next page number from the last setData.
        isRefresh = false;
        getList();
    }
}
