/*
 * Shows one tab of the user's claimed gifts as a paged list. onCreateView reads isPast, initViews
 * finds the views and sets the tab's empty text and clear button, and initDatas builds the adapter
 * and makes the first getList call. Every request goes through getList with the shared page and
 * isRefresh fields: the first load, a pull (onRefresh) and a scroll to the end
 * (onLoadMoreRequested). Each good reply lands in setData, which advances page and either replaces
 * or appends rows. clearPast deletes on the server and then reloads from page 1 through onRefresh.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.NewMyGiftAdapter;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MyGiftBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One tab of 我的礼包 (NewMyGiftActivity): the gifts the user has claimed, from libao/usergiftlist,
 * paged, with pull-to-refresh. The "isPast" argument (true) shows the expired ones (gifttype 2)
 * instead of the current ones (gifttype 1); that tab hides the copy button and offers to clear
 * every expired gift (libao/delovergift).
 */
public class MyGiftFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycler;
    private SwipeRefreshLayout refresh;
    private TextView tvClear;

    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    private NewMyGiftAdapter adapter;
    /**
     * Inflated once in initViews but attached to the adapter only by a refresh reply in setData,
     * so the list stays blank, not "no gifts", while the first page loads.
     */
    private View emptyView;
    /**
     * Read from the arguments in onCreateView before initViews runs, because initViews already
     * uses it for the empty text and the clear button.
     */
    private boolean isPast;
    /**
     * The next page to request; onRefresh puts it back to 1 and setData advances it.
     */
    private int page = 1;
    /**
     * True: the reply replaces the rows; false: it is appended.
     */
    protected boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_my_gift, null, false);
        Bundle arguments = getArguments();
        // A missing argument bundle or key means the current-gifts tab.
        isPast = arguments != null && arguments.getBoolean("isPast", false);
        // initViews must run first: initDatas uses recycler and refresh, which initViews finds.
        initViews();
        initDatas();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromTitle = "我的礼包";
        recycler = (RecyclerView) mRoot.findViewById(R.id.recycler);
        refresh = (SwipeRefreshLayout) mRoot.findViewById(R.id.refresh);
        tvClear = (TextView) mRoot.findViewById(R.id.tv_clear_past_gift);
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText(isPast ? "暂无过期礼包..." : "暂无礼包，快去领取吧...");
        tvClear.setVisibility(isPast ? View.VISIBLE : View.GONE);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPast();
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        adapter = new NewMyGiftAdapter(R.layout.item_new_my_gift, new ArrayList<MyGiftBean.DataBean.GiftlistBean>());
        adapter.setPast(isPast);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffE8E8E8)
                .sizeResId(R.dimen.divider)
                .build());
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // No pull gesture started this first load, so the spinner is shown by hand; setData or a
        // failure path hides it.
        refresh.setRefreshing(true);
        getList();
    }

    /**
     * Sends the current page for this tab. A "200" status goes to setData; any other status, or a
     * network error, stops the spinner and ends load-more without advancing page.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        map.put("gifttype", isPast ? "2" : "1");
        map.put("page", "" + page);
        userApiService.usergiftlist(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<MyGiftBean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<MyGiftBean>() {
                    @Override
                    public void onNext(MyGiftBean bean) {
                        if (!"200".equals(bean.getSendstatus())) {
                            refresh.setRefreshing(false);
                            // Reads the field at reply time. After a refresh (true) the load-more
                            // footer is hidden; after a load-more (false) the end footer shows and
                            // load-more stops.
                            adapter.loadMoreEnd(isRefresh);
                            ToastUtil.showText(getContext(), bean.getSendmsg());
                            return;
                        }
                        // An empty list arrives without data (the converter drops "data":[]).
                        setData(isRefresh, bean.getData() == null ? null : bean.getData().getGiftlist());
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * 清空过期礼包
     */
    private void clearPast() {
        // Only rows already loaded are checked; an empty list means nothing to clear, so no
        // request is sent.
        if (adapter.getData().isEmpty()) {
            ToastUtil.showText(getContext(), "暂无过期礼包");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        userApiService.delovergift(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<IsLoginModel>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel model) {
                        // On success the list reloads from page 1 so the cleared gifts disappear;
                        // the server message is shown whether or not it succeeded.
                        if ("200".equals(model.getSendstatus())) {
                            onRefresh();
                        }
                        ToastUtil.showText(getContext(), model.getSendmsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Advances page after every reply; fewer than 10 rows means the last page was reached.
     */
    private void setData(boolean isRefresh, List<MyGiftBean.DataBean.GiftlistBean> data) {
        // For example, once replies for pages 1 and 2 have arrived, page is 3, and that is what
        // the next load-more sends.
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            // Attached here rather than in initViews, so it can only appear once a refresh has
            // come back with no rows.
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Ten is a full page: a reply of 10 rows keeps load-more open for the next page, while 7
        // or 0 ends it. On a refresh loadMoreEnd(true) hides the footer; on an append
        // loadMoreEnd(false) shows the end footer.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads, so a scroll to the bottom cannot send a
        // later page while page is being reset.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already holds the next number from the previous setData, so only the mode changes
        // and the reply will be appended.
        isRefresh = false;
        getList();
    }
}
