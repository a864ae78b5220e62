/*
 * Shows the user's small-trade orders as a paged, pull-to-refresh list loaded from
 * SmallTradeApiService.orderlist. onRefresh and onLoadMoreRequested set the mode and page, getList
 * sends the request with a snapshot of the mode and the refresh generation, and setData either
 * replaces or appends rows and uses the row count to decide whether paging continues. A
 * BuyRefreshEvent on the default EventBus goes through the same refresh path. A countdown timer
 * redraws the rows every second, and tapping a row opens one of two detail screens depending on
 * the order status.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.control.SmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.control.WaitPaySmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.event.BuyRefreshEvent;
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

public class BuySmallCFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent unchanged as the xc_status parameter; nothing here reassigns it, so every request
     * carries the same value.
     */
    private String xc_status = "";
    /**
     * The next page to request: onRefresh resets it to 1 and setData advances it after each
     * accepted reply.
     */
    private int page = 1;
    /**
     * The mode of the request about to be sent; getList copies it so each reply is handled in the
     * mode it was requested in.
     */
    protected boolean isRefresh = true;
    /**
     * Incremented by every onRefresh. Example: a load more sent at generation 2 is still pending
     * when a pull-to-refresh raises it to 3; the late page-2 reply is dropped instead of being
     * appended to the new list.
     */
    private int refreshGeneration;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    private SellSmallCAdapter adapter;
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;
    private boolean isFirst;
    /**
     * Ticks once a second for 100 seconds, redrawing every row on each tick, then stops;
     * onCreateView starts it each time the view is created.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(100000, 1000) {
        @Override
        public void onTick(long l) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_by_small_c, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        // Registered here and unregistered in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        // The adapter and views must exist before onRefresh sends the first request, because the
        // reply handlers use them.
        initViews();
        onRefresh();
        countDownTimer.start();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Passed along as the fromTitle extra when either detail screen is started.
        fromTitle = "我的交易";

        // The empty view is attached only in setData after a refresh reply, so no placeholder
        // appears before the first list arrives.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        tvMsg = (emptyView).findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关信息...");
        refresh.setOnRefreshListener(this);
        adapter = new SellSmallCAdapter(R.layout.item_sell_small_c, new ArrayList<SellSmallListBean.DataBean.XclistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setSell(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SellSmallListBean.DataBean.XclistBean> datas = adapter.getData();
                // Status "10" opens the wait-pay screen with the payment deadline and order id;
                // any other status, null included, opens the plain detail screen with only the
                // info id.
                if ("10".equals(datas.get(position).getOrder_status())) {
                    Intent intent = new Intent(getContext(), WaitPaySmallCGoodDetailsActivity.class);
                    intent.putExtra("info", datas.get(position).getInfoid());
                    intent.putExtra("end_paytime", datas.get(position).getEnd_paytime());
                    intent.putExtra("order_id", datas.get(position).getOrder_id());
                    startJoinParamActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SmallCGoodDetailsActivity.class);
                    intent.putExtra("info", datas.get(position).getInfoid());
                    startJoinParamActivity(intent);
                }

            }
        });
        adapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reads page and xc_status as they are now, so callers must set page and isRefresh before
     * calling.
     */
    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("xc_status", xc_status);
        map.put("page", page + "");
        map.put("encode", "1");
        // Snapshots taken now, because isRefresh and refreshGeneration can change before the reply
        // arrives.
        final boolean refreshing = isRefresh;
        final int generation = refreshGeneration;
        // Bound to DESTROY, so replies arriving after the fragment is destroyed are dropped; replies
        // that arrive while the view is destroyed, or that belong to an earlier refresh, are ignored.
        smallTradeApiService.orderlist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<SellSmallListBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new NetObserver<SellSmallListBean>() {
            @Override
            public void onNext(SellSmallListBean sellSmallListBean) {
                if (refresh == null || generation != refreshGeneration) {
                    return;
                }
                // A missing body or data ends load more and the refresh spinner without touching
                // the page counter.
                if (sellSmallListBean != null && sellSmallListBean.getData() != null) {
                    setData(refreshing, sellSmallListBean.getData().getOrderlist());
                } else {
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
                // The page counter is not advanced on failure, so the next load more asks for the
                // same page again.
                refresh.setRefreshing(false);
                // A failed refresh only stops the spinner; a failed load more also marks the
                // load-more footer as failed.
                if (!refreshing) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Incrementing first invalidates any reply still pending, including an unfinished load
        // more.
        refreshGeneration++;
        isRefresh = true;
        page = 1;
        getList();
    }

    @Subscribe
    public void buyRefresh(BuyRefreshEvent buyRefreshEvent) {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is left where the last accepted reply put it, so this requests the following page.
        isRefresh = false;
        getList();
    }

    /**
     * Example: a refresh reply with 10 rows sets page to 2, replaces the list and calls
     * loadMoreComplete so paging continues; a later reply with 4 rows sets page to 3, appends them
     * and ends paging. page advances even when no rows come back.
     */
    private void setData(boolean isRefresh, List<SellSmallListBean.DataBean.XclistBean> data) {
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Replacing rather than appending drops any rows from earlier pages.
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // Any reply with fewer than 10 rows, a null list included, ends paging; passing isRefresh
        // hides the end footer when the short list came from a refresh.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }
}
