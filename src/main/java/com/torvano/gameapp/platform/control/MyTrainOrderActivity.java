/*
 * Loads the user's orders one page at a time from TrainApiService.orderList into a
 * swipe-to-refresh RecyclerView. onRefresh and onLoadMoreRequested set the shared page and
 * isRefresh fields, then call getList. Its reply arrives on the main thread and goes to setData,
 * which replaces or appends rows, advances page and settles the spinner and the load-more footer.
 * The activity registers with EventBus in onCreate, where a PaySuccessEvent triggers a new
 * refresh, and unregisters in onDestroy.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyTrainOrderAdapter;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.TrainOrderListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单 of the 代练 shop: the user's orders from dlapi/order/orderList, paged 1-based with
 * pull-to-refresh and load-more. The rows' buttons (cancel, pay, order again) live in
 * MyTrainOrderAdapter; tapping a row opens the order: an unpaid one (order_status "1") in
 * WaiterPayTrainOrderDetailsActivity, any other in TrainOrderDetailsActivity. PaySuccessEvent
 * (payment or cancel) reloads the list.
 */
public class MyTrainOrderActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Looked up once in initUI, before any other method touches them.
     */
    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;

    private MyTrainOrderAdapter adapter;
    /**
     * setData attaches this placeholder only on a refresh, so it cannot appear before the first
     * reply.
     */
    private View emptyView;
    /**
     * Next page to request; reset by onRefresh and advanced by setData after each reply.
     */
    private int page = 1;
    /**
     * True for a refresh and false for load-more. getList's onNext reads it when the reply
     * arrives, not when the request goes out, so the latest trigger decides whether rows replace
     * or extend the list.
     */
    protected boolean isRefresh = true;

    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train_order);
        EventBus.getDefault().register(this);
        // initUI must come first because initData uses refresh and the adapter. setListener runs
        // last, so the first load is started directly by initData.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        fromTitle = "订单列表";
        tvTitle.setText(getString(R.string.my_order));
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);

        adapter = new MyTrainOrderAdapter(R.layout.item_my_train_order, new ArrayList<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);

        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("还没有订单...");
    }

    @Override
    public void initData() {
        super.initData();
        // onRefresh is called directly rather than through the swipe gesture, so the spinner is
        // switched on by hand to match.
        refresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // No header is added to this adapter, so the click position indexes getData
                // directly.
                TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean item = adapter.getData().get(position);
                Intent intent;
                if ("1".equals(item.getOrder_status())) {
                    intent = new Intent(getApplicationContext(), WaiterPayTrainOrderDetailsActivity.class);
                    // Only the unpaid path gets isPay false; both paths get goods_type and
                    // order_id.
                    intent.putExtra("isPay", false);
                } else {
                    intent = new Intent(getApplicationContext(), TrainOrderDetailsActivity.class);
                }
                intent.putExtra("goods_type", item.getGoods_type());
                intent.putExtra("order_id", item.getOrder_id());
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * Requests the page currently held in page, with encode set to "1". The subscription is
     * dropped at DESTROY, so no callback reaches the views of a destroyed activity.
     */
    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("encode", "1");
        trainApiService.orderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainOrderListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainOrderListBean>() {
                    @Override
                    public void onNext(TrainOrderListBean bean) {
                        // If bean, data or goods is missing, data stays null, and setData treats
                        // that as zero rows.
                        List<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean> data = null;
                        if (bean != null && bean.getData() != null && bean.getData().getGoods() != null) {
                            data = bean.getData().getGoods().getGoodsinfo();
                        }
                        setData(isRefresh, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.setRefreshing(false);
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page keeps the value setData last advanced it to, so this asks for the page after the
        // rows already shown.
        isRefresh = false;
        getList();
    }

    /**
     * A page with fewer than 10 orders is taken as the last one.
     */
    private void setData(boolean isRefresh, List<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean> data) {
        // Advanced on every reply, even an empty one. Example: a refresh asks for page 1 and gets
        // 10 rows, so page becomes 2 and loadMoreComplete keeps load-more open. Load-more then
        // asks for page 2 and gets 3 rows, so page becomes 3 and loadMoreEnd(false) shows the end
        // footer.
        page++;
        refresh.setRefreshing(false);
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A null list is swapped for an empty one, so the adapter always holds a list.
            adapter.setNewData(data == null ? new ArrayList<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean>() : data);
            adapter.setEmptyView(emptyView);
        } else if (size > 0) {
            // On load-more, an empty or null page adds nothing; only the footer state below
            // changes.
            adapter.addData(data);
        }
        if (size < 10) {
            // On a refresh the argument is true, which hides the end footer when the whole list
            // fits in one short page.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Posted after a payment and after a row's cancel request.
     */
    @Subscribe
    public void paySuccessEvent(PaySuccessEvent event) {
        // Reloads from page 1 rather than changing the affected row.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it the bus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
