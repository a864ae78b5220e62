/*
 * The replies to the user's game comments (message/msglist with msg_type "evaluatenotice"), shown
 * by CommentMsgDetailsAdapter in a list with pull-to-refresh and load-more paging, as
 * OrderMsgActivity shows the order messages. MessageActivity opens it from the comment group, and
 * MyReceiver when a comment-reply push is opened (its extras are the push bundle, which this screen
 * does not need). A tap opens the comment replied to (UserCommentDetailsActivity).
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CommentMsgDetailsAdapter;
import com.torvano.gameapp.platform.apiService.MessageApiService;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.CommentMsgBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h>评论消息</h>
 */
public class CommentMsgListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private View emptyView;

    private CommentMsgDetailsAdapter adapter;
    /**
     * The next page to ask for; onRefresh sets it to 1 and setData raises it after every page.
     */
    private int page = 1;
    /**
     * true replaces the rows and false appends to them.
     */
    protected boolean isRefresh = true;
    /**
     * The service is built as the activity is constructed, before onCreate runs.
     */
    private MessageApiService apiService = RetrofitUtils.createService(MessageApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_msg_list);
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
        recycler = (RecyclerView) findViewById(R.id.rv_open_service);
        tvTitle.setText(getString(R.string.comment_msg_title));
        viewLine.setVisibility(View.VISIBLE);
        // The empty view is built once and reused. getMsgList hands it to the adapter after each
        // answer.
        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText(getString(R.string.no_msg));
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty. The first page arrives through getMsgList and is then given to
        // setNewData.
        adapter = new CommentMsgDetailsAdapter(R.layout.item_comment_msg, new ArrayList<CommentMsgBean.DataBean.MsglistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        tvLeftText.setText(getString(R.string.msg_center));
        // The spinner shows for the first load; setData turns it off.
        refresh.setRefreshing(true);
        getMsgList();
    }

    @Override
    public void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The comment replied to opens in its review screen.
                CommentMsgBean.DataBean.MsglistBean.MsgContentBean content = adapter.getItem(position).getMsg_content();
                CommentBean.DataBean.EvlistBean bean = new CommentBean.DataBean.EvlistBean();
                // Only these four fields of the review bean are filled from the message. The other
                // fields stay at their defaults.
                bean.setEv_id(content.getEv_id());
                bean.setGameid(content.getGameid());
                bean.setUid(content.getUid());
                bean.setEv_content(content.getEv_data());
                Intent intent = new Intent(getApplicationContext(), UserCommentDetailsActivity.class);
                intent.putExtra("bean", bean);
                startJoinParamActivity(intent);
            }
        });
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取评论消息数据
     */
    private void getMsgList() {
        // Records whether this request is a refresh or a load-more, so its answer can be checked
        // against the mode when it arrives.
        final boolean forRefresh = isRefresh;
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        map.put("msg_type", MessageActivity.TYPE_EVALUATE);
        // page is a 1-based counter and is sent as text, for example "1" for the first request and
        // "2" after one page has been loaded.
        map.put("page", "" + page);
        apiService.msglist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommentMsgBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<CommentMsgBean>() {
                    @Override
                    public void onNext(CommentMsgBean bean) {
                        // If the mode has switched since the request was sent, this answer is
                        // stale and is dropped. One case is a pull-to-refresh started while a
                        // load-more is in flight: the load-more answer would otherwise be appended
                        // to the new list.
                        if (forRefresh != isRefresh) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        // A null data block counts as "nothing more". The footer is closed, and
                        // the server's message is shown only when the status is not "200" and the
                        // message is not empty.
                        if (bean.getData() != null) {
                            setData(isRefresh, bean.getData().getMsglist());
                        } else {
                            if (!"200".equals(bean.getSendstatus()) && !TextUtils.isEmpty(bean.getSendmsg())) {
                                ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            }
                            adapter.loadMoreEnd();
                        }
                        // Setting the empty view on every answer means it shows whenever the list
                        // ends up with no rows.
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.setRefreshing(false);
                        // On a failure the load-more that onRefresh turned off is switched back
                        // on, and the footer is reset so that another page can be tried.
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置列表数据
     */
    private void setData(boolean isRefresh, List<CommentMsgBean.DataBean.MsglistBean> msglist) {
        // page goes up on every successful answer, refresh included. A refresh sets page to 1, and
        // after its answer page is 2, ready for the next load-more.
        page++;
        final int size = msglist == null ? 0 : msglist.size();
        // A refresh replaces the rows even with a null or empty list. A load-more appends only
        // when it received rows.
        if (isRefresh) {
            adapter.setNewData(msglist);
        } else if (size > 0) {
            adapter.addData(msglist);
        }
        // Fewer than 10 rows is the last page.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Switching the mode before the request means that a refresh answer still in flight is
        // rejected by the check in onNext.
        isRefresh = false;
        getMsgList();
    }

    @Override
    public void onRefresh() {
        // Load-more is off while page 1 reloads.
        adapter.setEnableLoadMore(false);
        // The counter and the mode are reset before the request, so that page 1 is asked for and
        // its answer replaces the list.
        page = 1;
        isRefresh = true;
        getMsgList();
    }
}
