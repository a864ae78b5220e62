/*
 * Shows one user's game reviews, opened from a tap on a reviewer's avatar with the "uid" and
 * "gameid" extras. The reviews come page by page from evaluate/userevaluatelist (OkHttpFinal, the
 * JSON {uid, gameid, page} encoded into the "data" form field, the reply decoded like the other
 * evaluate/* calls), with pull-to-refresh and bottom load-more. A ZanEvent (a like or a reply made
 * in UserCommentDetailsActivity) reloads the first page so the counts stay current.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyCommentAdapter;
import com.torvano.gameapp.platform.event.ZanEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.MyCommentBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评价
 */
public class MyCommentActivity extends MyBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView ivBack;
    LinearLayout layoutBack;
    TextView tvTitle;
    RecyclerView recycler;
    SwipeRefreshLayout refresh;
    TextView tvLeftText;
    ImageView ivTitleRight;
    LinearLayout layoutText;
    ImageView ivRight;
    TextView tvRight;
    RelativeLayout layoutTitleRoot;
    View viewLine;

    private MyCommentAdapter adapter;
    private View emptyView;
    private String uid;
    private String gameid;
    /**
     * The next page to request; onRefresh puts it back to 1 and setData advances it after each
     * reply.
     */
    private int page = 1;
    /**
     * True: the reply replaces the rows; false: it is appended.
     */
    protected boolean isRefresh = true;
    /**
     * Counts getList requests; only the reply to the latest one is applied.
     */
    private int requestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);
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
        fromTitle = "用户评价";
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无评价...");
    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("uid");
        gameid = getIntent().getStringExtra("gameid");
        adapter = new MyCommentAdapter(R.layout.item_my_comment, new ArrayList<MyCommentBean.DataBean.EvlistBean>());
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffE8E8E8)
                .sizeResId(R.dimen.divider)
                .build());
        recycler.setAdapter(adapter);
        // The spinner shows for the first load as well; setData turns it off.
        refresh.setRefreshing(true);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * A like or a reply changed the counts of one of the rows: the first page is loaded again.
     */
    @Subscribe
    public void zanEvent(ZanEvent zanEvent) {
        onRefresh();
    }

    /**
     * Requests page `page` of the user's reviews. An array under "data" means there is nothing
     * (more) to show; a status other than "200" shows the server's message.
     */
    private void getList() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("gameid", gameid);
            object.put("page", page);
            RequestParams params = new RequestParams();
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            final int seq = ++requestSeq;
            HttpRequest.post(OkHttpUtils.URL + "evaluate/userevaluatelist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    if (seq != requestSeq) {
                        return;
                    }
                    String returnData = OkHttpUtils.decode(comData.getData());
                    Log.e("userevaluatelist", "" + returnData);
                    JSONObject json;
                    try {
                        json = new JSONObject(returnData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopLoading();
                        return;
                    }
                    if (!"200".equals(json.optString("sendstatus"))) {
                        stopLoading();
                        ToastUtil.showText(getApplicationContext(), json.optString("sendmsg"));
                        return;
                    }
                    if (json.optJSONObject("data") == null) {
                        // No reviews on this page
                        setData(isRefresh, null);
                        return;
                    }
                    MyCommentBean bean = baseGson.fromJson(returnData, MyCommentBean.class);
                    List<MyCommentBean.DataBean.EvlistBean> list = bean.getData().getEvlist();
                    if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getNickname())) {
                        tvTitle.setText(list.get(0).getNickname() + "的评价");
                    }
                    setData(isRefresh, list);
                    MyCommentBean.DataBean.PageBean pageBean = bean.getData().getPage();
                    // The server's paging block, when present, decides whether another page exists.
                    if (pageBean != null && pageBean.getTotal() > 0 && pageBean.getNow() >= pageBean.getTotal()) {
                        adapter.loadMoreEnd(isRefresh);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    if (seq != requestSeq) {
                        return;
                    }
                    stopLoading();
                    ToastUtil.showText(getApplicationContext(), "网络不稳定，请稍后重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void stopLoading() {
        refresh.setRefreshing(false);
        adapter.loadMoreEnd(isRefresh);
    }

    /**
     * Advances page after every reply; fewer than 10 rows means the last page was reached.
     */
    private void setData(boolean isRefresh, List<MyCommentBean.DataBean.EvlistBean> data) {
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getList();
    }
}
