/*
 * The message centre. Without extras it lists the message groups from message/msgtitle
 * (MainMessageAdapter: icon, unread dot, group title, latest message and its time). A tap opens
 * the group by its msg_type: "ordernotice" opens OrderMsgActivity, "evaluatenotice" opens
 * CommentMsgListActivity, and any other type (system messages) opens this screen again with that
 * type in "msg_type" and the group's title in "title". Started that way it shows the paged
 * messages of that type from message/msglist (SystemMsgAdapter), with pull-to-refresh and
 * load-more as in OrderMsgActivity. The group list reloads when the user comes back to it, so the
 * unread dots follow what was read.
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
import com.torvano.gameapp.platform.adapter.MainMessageAdapter;
import com.torvano.gameapp.platform.adapter.SystemMsgAdapter;
import com.torvano.gameapp.platform.apiService.MessageApiService;
import com.torvano.gameapp.platform.model.MianMessageBean;
import com.torvano.gameapp.platform.model.SystemMsgBean;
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
 * <h>消息中心</h>
 */
public class MessageActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * msg_type of the order messages (OrderMsgActivity) and of the comment replies
     * (CommentMsgListActivity, the same key as the push in MyReceiver).
     */
    public static final String TYPE_ORDER = "ordernotice";
    public static final String TYPE_EVALUATE = "evaluatenotice";

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    /**
     * Inflated once and handed to whichever adapter is in use each time a reply arrives; it shows
     * only while that adapter has no rows.
     */
    private View emptyView;

    /**
     * null: the list of groups; otherwise the messages of this type.
     */
    private String msgType;
    /**
     * Only one of the two adapters is created, chosen in initData by msgType, and the other stays
     * null. setListener, onRestart and onRefresh test mainMessageAdapter to know which mode is
     * active.
     */
    private MainMessageAdapter mainMessageAdapter;
    private SystemMsgAdapter systemMsgAdapter;
    /**
     * The next page of messages to ask for (messages of one type only).
     */
    private int page = 1;
    /**
     * true replaces the rows and false appends to them.
     */
    protected boolean isRefresh = true;
    /**
     * Counts the refreshes, so that replies asked for before the latest one are dropped.
     */
    private int refreshCount;
    /**
     * One service instance serves both the group request and the message-list request.
     */
    private MessageApiService apiService = RetrofitUtils.createService(MessageApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // initUI must run before initData, which uses the recycler, the refresh layout and the
        // title views. setListener comes last because it checks whether initData created
        // mainMessageAdapter.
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
        recycler = (RecyclerView) findViewById(R.id.rv_message);
        viewLine.setVisibility(View.VISIBLE);
        // Inflated without a parent so that it can be attached later as an adapter's empty view.
        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText(getString(R.string.no_msg));
    }

    @Override
    public void initData() {
        super.initData();
        // A missing or empty extra selects the group list; a value selects the single-type mode.
        msgType = getIntent().getStringExtra("msg_type");
        fromTitle = getString(R.string.msg_center);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        refresh.setOnRefreshListener(this);
        // The spinner shows before the first request; every reply or error of the request turns it
        // off.
        refresh.setRefreshing(true);
        if (TextUtils.isEmpty(msgType)) {
            tvTitle.setText(getString(R.string.msg_center));
            tvLeftText.setText(getLeftText());
            mainMessageAdapter = new MainMessageAdapter(R.layout.item_main_message, new ArrayList<MianMessageBean.DataBean>());
            recycler.setAdapter(mainMessageAdapter);
            getMsgTitle();
        } else {
            String title = getIntent().getStringExtra("title");
            // Falls back to the generic system-message title when the caller passed no title.
            tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.system_msg_title) : title);
            // In this mode the back label names the message centre, which opened the screen.
            tvLeftText.setText(getString(R.string.msg_center));
            systemMsgAdapter = new SystemMsgAdapter(R.layout.item_system_msg, new ArrayList<SystemMsgBean.DataBean.MsglistBean>());
            recycler.setAdapter(systemMsgAdapter);
            // Only the single-type list pages; the group list arrives in one request and has no
            // load-more.
            systemMsgAdapter.setOnLoadMoreListener(this);
            getMsgList();
        }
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
        // Only the group list gets item clicks; in single-type mode a tapped row opens nothing.
        if (mainMessageAdapter != null) {
            mainMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MianMessageBean.DataBean item = mainMessageAdapter.getItem(position);
                    // BaseQuickAdapter.getItem returns null for a position outside its data, and
                    // such a tap does nothing.
                    if (item != null) {
                        openGroup(item);
                    }
                }
            });
        }
    }

    /**
     * Opens the messages of one group.
     */
    private void openGroup(MianMessageBean.DataBean item) {
        Intent intent;
        // Example: msg_type "ordernotice" opens OrderMsgActivity. Any value other than the two
        // constants opens this activity again, carrying that type and the group title as extras.
        if (TYPE_ORDER.equals(item.getMsg_type())) {
            intent = new Intent(getApplicationContext(), OrderMsgActivity.class);
        } else if (TYPE_EVALUATE.equals(item.getMsg_type())) {
            intent = new Intent(getApplicationContext(), CommentMsgListActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MessageActivity.class);
            intent.putExtra("msg_type", item.getMsg_type());
            intent.putExtra("title", item.getGroup_title());
        }
        startJoinParamActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a group: its messages are read now, so the dots are asked for again.
        if (mainMessageAdapter != null) {
            getMsgTitle();
        }
    }

    /**
     * 获取消息分组
     */
    private void getMsgTitle() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        // bindUntilEvent(DESTROY) drops the reply once the activity is destroyed, so the callbacks
        // never run against a destroyed screen.
        apiService.msgtitle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MianMessageBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<MianMessageBean>() {
                    @Override
                    public void onNext(MianMessageBean bean) {
                        // The spinner stops on every reply, whether or not the status is a
                        // success.
                        refresh.setRefreshing(false);
                        if ("200".equals(bean.getSendstatus())) {
                            // A status other than "200" leaves the current rows in place and shows
                            // the server message only if there is one.
                            mainMessageAdapter.setNewData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                        // Set after the data, so an empty group list shows the no-message view
                        // instead of a blank list.
                        mainMessageAdapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the list keeps its old rows; only the spinner is stopped.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取一种消息的列表
     */
    private void getMsgList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        // page is read when the request is sent, so a load-more asks for the page after the last
        // one received.
        map.put("msg_type", msgType);
        map.put("page", "" + page);
        // Snapshot of refreshCount. If a pull-to-refresh happens while this request is in flight,
        // the counts differ on reply and the old page is dropped. Example: a load-more for page 3
        // is sent with count 0, then the user refreshes (count 1, page 1); the page-3 reply
        // returns early and is never appended to the new list.
        final int count = refreshCount;
        apiService.sysMsgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SystemMsgBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<SystemMsgBean>() {
                    @Override
                    public void onNext(SystemMsgBean bean) {
                        if (count != refreshCount) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        if (bean.getData() != null) {
                            // A reply with a data object is used without checking the status. Its
                            // msglist may be null, which setData treats as zero rows.
                            setData(isRefresh, bean.getData().getMsglist());
                        } else {
                            if (!"200".equals(bean.getSendstatus()) && !TextUtils.isEmpty(bean.getSendmsg())) {
                                ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                            }
                            // Without data, load-more ends for this list. A toast shows only when
                            // the status is not "200" and a message exists.
                            systemMsgAdapter.loadMoreEnd();
                        }
                        systemMsgAdapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (count != refreshCount) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        // After a failure, load-more is re-enabled and marked complete so that
                        // scrolling can request the same page again; page was not advanced.
                        systemMsgAdapter.setEnableLoadMore(true);
                        systemMsgAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置列表数据
     */
    private void setData(boolean isRefresh, List<SystemMsgBean.DataBean.MsglistBean> msglist) {
        // page advances on every reply that has data, even an empty one, so the next load-more
        // asks for the following page.
        page++;
        final int size = msglist == null ? 0 : msglist.size();
        if (isRefresh) {
            // A refresh replaces all rows and turns load-more back on, since onRefresh turned it
            // off while the first page loaded.
            systemMsgAdapter.setNewData(msglist);
            systemMsgAdapter.setEnableLoadMore(true);
        } else if (size > 0) {
            systemMsgAdapter.addData(msglist);
        }
        // Fewer than 10 rows is the last page.
        if (size < 10) {
            // Example: a page of 7 rows ends load-more, and false keeps the end footer visible. A
            // page of exactly 10 calls loadMoreComplete, so one more page can be requested.
            systemMsgAdapter.loadMoreEnd(false);
        } else {
            systemMsgAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the coming reply as an append; page already points at the next page.
        isRefresh = false;
        getMsgList();
    }

    @Override
    public void onRefresh() {
        // In group mode a refresh only reloads the groups; the paging fields are not used.
        if (mainMessageAdapter != null) {
            getMsgTitle();
            return;
        }
        // Load-more is off during a refresh so that scrolling cannot request another page of the
        // old list meanwhile; setData or onError turns it back on.
        systemMsgAdapter.setEnableLoadMore(false);
        // Bumping the counter makes every request already in flight drop its reply.
        refreshCount++;
        page = 1;
        isRefresh = true;
        getMsgList();
    }
}
