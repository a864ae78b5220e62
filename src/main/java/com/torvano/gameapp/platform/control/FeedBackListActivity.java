/*
 * Lists the user's feedback (partner/adviselist) with pull-to-refresh and bottom load-more. The
 * edit button opens EditFeedBackActivity to write a new one; a row opens it read-only with the
 * row's text under "content". EditFeedBackActivity posts FreeBackEvent after a successful submit,
 * which reloads the first page here.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.FeedBackAdapter;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.FreeBackEvent;
import com.torvano.gameapp.platform.model.FeedBackBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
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

/**
 * 我的反馈列表
 */
public class FeedBackListActivity extends MyBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These three are never assigned here, so ButterKnife.bind in onCreate fills them, and it must
     * run before initData touches recycler and refresh.
     */
    RecyclerView recycler;
    Button btnEdit;
    SwipeRefreshLayout refresh;

    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private FeedBackAdapter adapter;
    /**
     * Attached in setData only after a first-page reply, so the "暂无反馈" text cannot show before
     * page 1 has answered.
     */
    private View emptyView;
    /**
     * The next page to request; onRefresh puts it back to 1 and setData advances it.
     */
    private int page = 1;
    /**
     * True: the reply replaces the rows; false: it is appended.
     */
    protected boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        // Registered before the first request is made. The matching unregister in onDestroy stops
        // events from reaching a destroyed page.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "我的反馈";
        initActionBar(true, fromTitle, null);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无反馈...");
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with an empty list. setListener dereferences adapter, so initData has
        // to run first, as onCreate orders it.
        adapter = new FeedBackAdapter(R.layout.item_feedback, new ArrayList<FeedBackBean.DataBean.AdviselistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffE8E8E8)
                .sizeResId(R.dimen.divider)
                .build());
        recycler.setAdapter(adapter);
        // The spinner is started by hand because the first load does not come from a pull gesture;
        // setData and both failure paths stop it.
        refresh.setRefreshing(true);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The raw adapter returns untyped data, so each row is cast back to its bean.
                FeedBackBean.DataBean.AdviselistBean bean = (FeedBackBean.DataBean.AdviselistBean) adapter.getData().get(position);
                Intent intent = new Intent(FeedBackListActivity.this, EditFeedBackActivity.class);
                intent.putExtra("content", bean.getAd_content());
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * 写反馈
     */
    public void onViewClicked() {
        startJoinParamActivity(new Intent(this, EditFeedBackActivity.class));
    }

    /**
     * A new feedback was sent from EditFeedBackActivity: the list is loaded again from page 1.
     */
    @Subscribe
    public void freeBackEvent(FreeBackEvent event) {
        // Going through onRefresh resets page to 1 and blocks load-more while the reload runs.
        onRefresh();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        // Sent as a decimal string. After two answered requests since a refresh, page is 3.
        map.put("page", "" + page);
        // Each reply is handled delayTime seconds late, and bindUntilEvent drops it if the
        // activity is destroyed first, so no callback touches views of a destroyed page.
        userApiService.adviselist(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<FeedBackBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<FeedBackBean>() {
                    @Override
                    public void onNext(FeedBackBean bean) {
                        // On a non-200 status page is not advanced, and the spinner and load-more
                        // footer are stopped as on an error.
                        if (!"200".equals(bean.getSendstatus())) {
                            refresh.setRefreshing(false);
                            adapter.loadMoreEnd(isRefresh);
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            return;
                        }
                        // An empty list arrives without data (the converter drops "data":[]).
                        setData(isRefresh, bean.getData() == null ? null : bean.getData().getAdviselist());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same clean-up as a non-200 status, and page stays where it was.
                        super.onError(e);
                        refresh.setRefreshing(false);
                        adapter.loadMoreEnd(isRefresh);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Advances page after every reply; fewer than 10 rows means the last page was reached.
     */
    private void setData(boolean isRefresh, List<FeedBackBean.DataBean.AdviselistBean> data) {
        // page advances even when data is null or empty. Example: onRefresh sets 1, the reply
        // moves it to 2, and the next load-more asks for page 2.
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        // The argument is the field's value at the moment the reply arrives.
        if (isRefresh) {
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // The page size is taken to be 10. Seven rows end load-more. Ten rows call
        // loadMoreComplete, and if that was the last page the next request returns 0 rows and ends
        // it.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so that a scroll to the bottom does not start a second request
        // while page 1 loads.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not touched here, since the last setData already points it at the next page.
        isRefresh = false;
        getList();
    }
}
