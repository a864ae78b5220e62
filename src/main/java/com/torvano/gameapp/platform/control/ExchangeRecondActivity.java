/*
 * Shows the member's point-exchange orders as a paged list with pull-to-refresh and load-more.
 * getList sends the current page and passes the parsed orders to setData. setData advances page
 * after every reply and either replaces the rows (isRefresh) or appends them. A reply with fewer
 * than 10 rows stops further loading. Tapping an order opens a detail screen chosen by goods type.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.ExchangeRecondAdapter;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.EntityGoodActivity;
import com.torvano.gameapp.platform.model.ExchangeRecondBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//兑换记录
public class ExchangeRecondActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and cleared by unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.view_line)
    View viewLine;

    private ExchangeRecondAdapter adapter;

    /**
     * 是否是刷新
     */
    protected boolean isRefresh = true;

    /**
     * 页码
     */
    private int page = 1;

    /**
     * Incremented on every refresh; replies from requests sent before it are dropped.
     */
    private int generation;

    /**
     * Binding must come first because initData uses recycler and refresh. initData starts the
     * first request before initUI creates tvEmpty; setEmptyView reads it only once the reply
     * reaches setData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_recond);
        ButterKnife.bind(this);
        initData();
        initUI();
    }
    /**
     * Empty view set after a refresh, so a refresh with no rows shows the placeholder text.
     */
    private TextView tvEmpty;

    @Override
    public void initData() {
        super.initData();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ExchangeRecondAdapter(R.layout.item_vip_exchange_recond, new ArrayList<>());
        recycler.setAdapter(adapter);
        // Adds a gray divider of dp_10 between rows.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.bg_gray).sizeResId(R.dimen.dp_10).build());
        refresh.setOnRefreshListener(this);
        tvLeftText.setText(getLeftText());
        adapter.setOnLoadMoreListener(this);
        // goods_type "3" opens EntityGoodActivity and every other type opens VirualGoodActivity;
        // both get the row's order_id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExchangeRecondBean.DataBean.OrderlistBean orderlistBean= (ExchangeRecondBean.DataBean.OrderlistBean) adapter.getData().get(position);
                if("3".equals(orderlistBean.getGoods_type())){
                    Intent intent = new Intent(getApplicationContext(),EntityGoodActivity.class);
                    intent.putExtra("order_id",orderlistBean.getOrder_id());
                    startJoinParamActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(),VirualGoodActivity.class);
                    intent.putExtra("order_id",orderlistBean.getOrder_id());
                    startJoinParamActivity(intent);
                }
            }
        });
        // First load uses page 1 with isRefresh true, so the reply replaces the empty list.
        getList();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = getString(R.string.exchange_recond);
        tvTitle.setText(fromTitle);
        tvEmpty = (TextView) getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        tvEmpty.setText("暂无兑换记录");
    }


    /**
     * The encrypted JSON holding memkey, username and page is sent as the form field "data". If
     * building the JSON throws, the error is only logged and no request is sent.
     */
    private void getList() {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memkey", MyAPPlication.key);
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("page", page);
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            final boolean refreshing = isRefresh;
            final int requestGeneration = generation;
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/pointorderlist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    if (requestGeneration != generation) {
                        return;
                    }
                    refresh.setRefreshing(false);
                    if (!refreshing) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    if (requestGeneration != generation) {
                        return;
                    }
                    // The reply's data field is decoded before Gson parses it.
                    String json = OkHttpUtils.decode(data.getData());
                    try {
                        ExchangeRecondBean result = baseGson.fromJson(json, ExchangeRecondBean.class);
                        setData(refreshing, result.getData().getOrderlist());
                    } catch (Exception e) {
                        // Any parse failure or missing field counts as an empty page, so a refresh
                        // shows the empty view and load-more ends.
                        setData(refreshing, new ArrayList<>());
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRefresh() {
        // Load-more is switched off so that it does not fire while the list restarts from page 1.
        adapter.setEnableLoadMore(false);
        generation++;
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not changed here; setData already moved it to the next page.
        isRefresh = false;
        getList();
    }

    /**
     * page grows on every reply, even an empty one. For example, a refresh requests page 1 and
     * leaves page at 2, and the next load-more asks for page 2.
     */
    private void setData(boolean isRefresh, List<ExchangeRecondBean.DataBean.OrderlistBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            adapter.setEmptyView(tvEmpty);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // Pages are taken to hold 10 rows. Seven rows calls loadMoreEnd and stops paging, while
        // exactly 10 calls loadMoreComplete and allows another request.
        if (size < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }


    /**
     * The back area closes the screen.
     */
    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
