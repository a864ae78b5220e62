/*
 * Shows a paged list of notices from the "index/noticelist" endpoint, with pull-to-refresh and
 * bottom load-more, and opens NoticeDetailsActivity for a tapped row. The fields page and
 * isRefresh are shared by every path: onRefresh resets page to 1 and sets isRefresh to true, and
 * onLoadMoreRequested sets isRefresh to false. Both then call getLists, which sends the current
 * page. A successful reply goes to setData, which advances page, replaces or appends rows, and
 * decides whether more pages may exist. Failures and null data stop the spinner without touching
 * the rows.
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

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.NoticeListAdapter;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends MyBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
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

    /**
     * The next page to request. It starts at 1, is advanced only in setData after a successful
     * reply, and is reset to 1 by onRefresh.
     */
    private int page=1;
    /**
     * True means the reply replaces the rows; false means it is appended. Callbacks read the field
     * when they run, not when the request was sent.
     */
    protected boolean isRefresh = true;

    /**
     * Counts refreshes, so that a reply to a request sent before the latest refresh is ignored.
     */
    private int refreshGeneration;

    private NoticeListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);

        // Starts with no rows; setData fills it once the first reply arrives.
        adapter = new NoticeListAdapter(R.layout.item_notice,new ArrayList<>());
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext()));
        tvLeftText.setText(getLeftText());
        recycler.setAdapter(adapter);
        fromTitle=getString(R.string.huwan_notice);
        tvTitle.setText( fromTitle);

        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffe6e6e6)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.left_notic_margin, R.dimen.right_notic_margin)
                .build());
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NoticeListActivity.this,NoticeDetailsActivity.class);
                // The row at the clicked position is cast to NoticelistBean, so the adapter must
                // hold only that type. It is passed on under the "bean" extra.
                NoticeListBean.DataBean.NoticelistBean bean= (NoticeListBean.DataBean.NoticelistBean) adapter.getData().get(position);
                intent.putExtra("bean", bean);
                startJoinParamActivity(intent);
            }
        });
        refresh.setOnRefreshListener(this);
        // The first load uses the initial field values, page 1 and isRefresh true, so it acts as a
        // refresh.
        getLists();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends page as a form part of a GET request; the reply is handled asynchronously in the
     * callback below.
     */
    private void getLists(){
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("page",page+"");
        final boolean refreshing = isRefresh;
        final int generation = refreshGeneration;
        HttpRequest.get(OkHttpUtils.URL + "index/noticelist", requestParams, new BaseHttpRequestCallback<NoticeListBean>() {

            @Override
            protected void onSuccess(NoticeListBean bean) {
                super.onSuccess(bean);
                if (generation != refreshGeneration) {
                    return;
                }
                // Null data is treated as the end of the list: the rows stay as they were and
                // load-more stops.
                if (bean.getData()!=null){
                    setData(refreshing, bean.getData().getNoticelist());
                }else {
                    refresh.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (generation != refreshGeneration) {
                    return;
                }
                refresh.setRefreshing(false);

                // A failed refresh hides the footer; a failed load-more lets the user retry.
                if (refreshing) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while page is reset, so a bottom load cannot start during the
        // refresh; setData re-enables it through loadMoreComplete.
        adapter.setEnableLoadMore(false);
        refreshGeneration++;
        page = 1;
        isRefresh = true;
        getLists();
    }

    /**
     * Advances page on every successful reply, even an empty one. Example: a refresh returns 10
     * rows, so the rows are replaced, page becomes 2 and load-more stays open. A load-more then
     * returns 4 rows, so they are appended, page becomes 3 and load-more ends.
     */
    private void setData(boolean isRefresh, List<NoticeListBean.DataBean.NoticelistBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows, so the size check below does not throw.
        final int size = null==data?0:data.size();

        if (isRefresh) {
            // A refresh always replaces the rows, even with an empty or null list, which clears
            // what was shown.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // 10 is taken as the full page size: a shorter reply means no further page exists.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing( false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next request uses the page number that setData already advanced after the previous
        // reply.
        isRefresh = false;
        getLists();
    }
}
