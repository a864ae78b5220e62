/*
 * The points mall: a paged grid of the goods that can be bought with points, with
 * pull-to-refresh and load-more. getList posts pointcenter/goodlist (memkey, username, page) the
 * same way the other point-centre screens post theirs, and setData replaces or appends the rows.
 * A row opens IntegralGoodActivity with the good's id, its sold-out flag and the member level
 * passed in by the starter ("levelName"). The title bar's right text opens the redemption records.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MailGoodAdapter;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.MailBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//积分商城
public class IntegralMallActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    /**
     * The right text of the title bar; it opens ExchangeRecondActivity.
     */
    private TextView tvRight;
    /**
     * The grid's empty view, with the text 暂无商品; setData attaches it after each refresh.
     */
    private TextView tvEmpty;

    private MailGoodAdapter adapter;
    /**
     * The member level from the starter (VipRightActivity); null from the other starters. It is
     * passed on unchanged to IntegralGoodActivity.
     */
    private String levelName;

    /**
     * 是否是刷新
     */
    protected boolean isRefresh = true;

    /**
     * 页码
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        levelName = getIntent().getStringExtra("levelName");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "积分商城";
        initActionBar(true, fromTitle, null);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvEmpty = (TextView) getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        tvEmpty.setText("暂无商品");
    }

    @Override
    public void initData() {
        super.initData();
        // Two goods per row.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Starts with an empty list and no empty view, so the grid shows nothing until setData
        // handles the first reply.
        adapter = new MailGoodAdapter(R.layout.item_integral_mall_good, new ArrayList<MailBean.DataBean.GoodlistBean>());
        recycler.setAdapter(adapter);
        // Refresh and load-more listeners are set here, before the first getList, rather than in
        // setListener.
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because the callback's adapter parameter is the raw
                // BaseQuickAdapter type.
                MailBean.DataBean.GoodlistBean item = (MailBean.DataBean.GoodlistBean) adapter.getData().get(position);
                Intent intent = new Intent(getApplicationContext(), IntegralGoodActivity.class);
                intent.putExtra("good_id", item.getGood_id());
                intent.putExtra("levelName", levelName);
                // Passes on the sold-out flag from the list row as "sellout".
                intent.putExtra("sellout", item.isSellout());
                startJoinParamActivity(intent);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startJoinParamActivity(new Intent(getApplicationContext(), ExchangeRecondActivity.class));
            }
        });
    }

    /**
     * The encrypted JSON holding memkey, username and page is sent as the form field "data"; the
     * reply's data string is decoded and parsed as MailBean. A reply that cannot be read counts
     * as an empty page.
     */
    private void getList() {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memkey", MyAPPlication.key);
            jsonObject.put("username", MyAPPlication.username);
            // page goes into the JSON as a number, starting at 1.
            jsonObject.put("page", page);
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/goodlist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    // The reply's data string is decoded with OkHttpUtils.decode before Gson
                    // parses it.
                    String json = OkHttpUtils.decode(data.getData());
                    try {
                        MailBean result = baseGson.fromJson(json, MailBean.class);
                        // A status other than "200" only adds a toast of sendmsg; the goods list
                        // is still read after it.
                        if (!"200".equals(result.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), result.getSendmsg());
                        }
                        // Passes the isRefresh field, so the mode set by onRefresh or
                        // onLoadMoreRequested decides whether rows are replaced or appended.
                        setData(isRefresh, result.getData().getGoodlist());
                    } catch (Exception e) {
                        setData(isRefresh, new ArrayList<MailBean.DataBean.GoodlistBean>());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // On a failure page is not advanced, so the next request asks for the same
                    // page again.
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    ToastUtil.showText(getApplicationContext(), msg);
                }
            });
        } catch (JSONException e) {
            // Reached only when building the JSON fails; no request is sent then.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Paging is switched off while refreshing; setData switches it back on.
        adapter.setEnableLoadMore(false);
        // Page 1 with isRefresh true makes setData replace the grid.
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already points at the next page, because setData advanced it.
        isRefresh = false;
        getList();
    }

    /**
     * The isRefresh parameter hides the field of the same name; getList passes that field in.
     */
    private void setData(boolean isRefresh, List<MailBean.DataBean.GoodlistBean> data) {
        // Advanced after every reply, whether or not it could be read, but not after a failure.
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            // The empty view is attached only on a refresh, so an empty first page shows 暂无商品.
            adapter.setEmptyView(tvEmpty);
            adapter.setEnableLoadMore(true);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A page with fewer rows than MyAPPlication.LIMIT is the last one. On a refresh
        // loadMoreEnd(true) hides the footer; after later pages loadMoreEnd(false) shows no-more.
        // A full page calls loadMoreComplete so that scrolling can ask for the next page.
        if (size < MyAPPlication.LIMIT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
