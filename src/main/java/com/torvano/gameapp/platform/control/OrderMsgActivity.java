/*
 * Shows the user's order notice messages in a RecyclerView with swipe-to-refresh and load-more
 * paging. onCreate binds the views with ButterKnife, initUI sets the title and the empty-list
 * view, and initData sets up the adapter and starts the first request. getMsgList asks for page
 * page, and setData either replaces or appends the rows, depending on isRefresh. Tapping a message
 * opens MainRechangeOrderDaiActivity with that message's mib_sn.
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
import com.torvano.gameapp.platform.adapter.OrderMsgAdapter;
import com.torvano.gameapp.platform.apiService.MessageApiService;
import com.torvano.gameapp.platform.model.OrderMsgBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderMsgActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;

    private OrderMsgAdapter adapter;
    private TextView tv_msg;
    private View emptyView;
    /**
     * The next page to ask for; onRefresh sets it to 1 and setData raises it after every
     * successful response.
     */
    private int page = 1;
    private MessageApiService apiService = RetrofitUtils.createService(MessageApiService.class);
    /**
     * true replaces the adapter's rows and false appends to them; onRefresh and
     * onLoadMoreRequested set it just before each request.
     */
    protected boolean isRefresh = true;
    /**
     * Raised by onRefresh; responses to requests made before the latest refresh are ignored.
     */
    private int requestGen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_msg);
        // Binding must come before initUI and initData, which use tvTitle, viewLine, recycler and
        // refresh.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // Starts with an empty list, which the first response replaces.
        adapter = new OrderMsgAdapter(R.layout.item_order_msg, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        // The spinner is shown for the first load without a swipe; setData turns it off.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        tvLeftText.setText(getString(R.string.msg_center));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转待使用界面
                OrderMsgBean.DataBean.MsglistBean msglistBean = (OrderMsgBean.DataBean.MsglistBean) adapter.getData().get(position);
                // The mib_sn from the message content is the only value passed to the order
                // screen.
                String mib_sn = msglistBean.getMsg_content().getMib_sn();
                Intent intent = new Intent(getApplicationContext(), MainRechangeOrderDaiActivity.class);
                intent.putExtra("mib_sn", mib_sn);
                startActivity(intent);
            }
        });

        getMsgList();
    }

    /**
     * 获取订单消息数据
     */
    private void getMsgList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        map.put("msg_type", "ordernotice");
        map.put("page", "" + page);
        final boolean refreshing = isRefresh;
        final int gen = requestGen;
        // Each response is delayed by MyAPPlication.delayTime seconds, and bindUntilEvent(DESTROY)
        // drops the subscription when the activity is destroyed, so no callback touches views
        // after that.
        apiService.orderMsgBean(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderMsgBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<OrderMsgBean>() {
                    @Override
                    public void onNext(OrderMsgBean bean) {
                        // A response with no data ends load-more without changing page; the empty
                        // view is set after every response, so it shows whenever the adapter has
                        // no rows.
                        if (gen != requestGen) {
                            return;
                        }
                        if (bean.getData() != null) {
                            setData(refreshing, bean.getData().getMsglist());
                        } else {
                            refresh.setRefreshing(false);
                            if (refreshing) {
                                adapter.setEnableLoadMore(true);
                            }
                            adapter.loadMoreEnd();
                        }
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (gen != requestGen) {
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
     * 设置列表数据
     *
     * @param isRefresh
     * @param msglist
     */
    private void setData(boolean isRefresh, List<OrderMsgBean.DataBean.MsglistBean> msglist) {
        // page goes up for every response handled here, even an empty one; for example, a refresh
        // asks for page 1, this sets page to 2, and the next load-more asks for page 2.
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows, so a refresh that returns null clears the list.
        final int size = msglist == null ? 0 : msglist.size();
        if (isRefresh) {
            adapter.setNewData(msglist);
        } else {
            if (size > 0) {
                adapter.addData(msglist);
            }
        }
        // Fewer than 10 rows is taken as the last page; for example, 7 rows calls loadMoreEnd,
        // while 10 rows calls loadMoreComplete and leaves paging open.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("订单消息");
        viewLine.setVisibility(View.VISIBLE);
        // Inflated with no parent and attached later through setEmptyView in the response handler.
        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_no_gift_empty, null, false);
        tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("暂无消息...");
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getMsgList();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first, so it can't fire while page 1 is reloading.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        requestGen++;
        getMsgList();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        // Closes the screen and goes back to the previous one.
        finish();
    }
}
