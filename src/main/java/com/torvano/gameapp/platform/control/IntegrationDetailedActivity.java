/*
 * The user's points log (积分明细): a paged list with pull-to-refresh and load-more. getList posts
 * pointcenter/pointsloglist (memkey, username, page) like the other point-centre screens; each row
 * shows the change, its reason and the time.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.IntegrationDetailsAdapter;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.IntegrationLogBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//积分明细
public class IntegrationDetailedActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * refresh and recycler are looked up in initUI, so initData, which wires both, must run after
     * it.
     */
    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private TextView tvEmpty;

    /**
     * Starts with an empty list; rows enter only through setData, replaced on a refresh and
     * appended on load-more.
     */
    private IntegrationDetailsAdapter adapter;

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
        // initUI has to come before initData, because initData uses the views that initUI finds
        // and then sends the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_detailed);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "积分明细";
        initActionBar(true, fromTitle, null);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Inflated with no parent. It becomes the adapter's empty view only in setData after a
        // refreshed page, so no empty message shows before the first reply.
        tvEmpty = (TextView) getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        tvEmpty.setText("暂无积分明细");
    }

    @Override
    public void initData() {
        super.initData();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new IntegrationDetailsAdapter(R.layout.item_integration_detailed, new ArrayList<IntegrationLogBean.DataBean.PointsloglistBean>());
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.line_bg)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        // The first load uses the field defaults, page 1 and isRefresh true, so its reply replaces
        // the empty list.
        getList();
    }

    /**
     * The encrypted JSON holding memkey, username and page is sent as the form field "data"; the
     * reply's data string is decoded and parsed as IntegrationLogBean. A reply that cannot be read
     * counts as an empty page.
     */
    private void getList() {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memkey", MyAPPlication.key);
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("page", page);
            // The server receives only this single encoded field, which carries the whole JSON.
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/pointsloglist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String json = OkHttpUtils.decode(data.getData());
                    try {
                        IntegrationLogBean result = baseGson.fromJson(json, IntegrationLogBean.class);
                        // A status other than "200" only shows sendmsg; any rows in the reply are
                        // still passed on.
                        if (!"200".equals(result.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), result.getSendmsg());
                        }
                        // Reads the isRefresh field as it stands when the reply arrives, not when
                        // the request was sent. A missing data object throws here and lands in the
                        // catch below.
                        setData(isRefresh, result.getData().getPointsloglist());
                    } catch (Exception e) {
                        // Any parse or null failure counts as an empty page: page still advances,
                        // and its size of 0 ends load-more.
                        setData(isRefresh, new ArrayList<IntegrationLogBean.DataBean.PointsloglistBean>());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // A failure does not advance page, so the next pull or load-more asks for the
                    // same page again; loadMoreComplete clears the loading footer.
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    ToastUtil.showText(getApplicationContext(), msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh, and setData switches it back on when the
        // refreshed page arrives.
        adapter.setEnableLoadMore(false);
        // Starts again from page 1; the reply's setData moves it to 2.
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already holds the next page, because setData advanced it after the last reply.
        isRefresh = false;
        getList();
    }

    private void setData(boolean isRefresh, List<IntegrationLogBean.DataBean.PointsloglistBean> data) {
        // Advances on every reply, including an empty one. Trace: the first load asks for page 1
        // and leaves 2, load-more asks for 2 and leaves 3, and a refresh resets it to 1.
        page++;
        refresh.setRefreshing(false);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Replaces all rows. The empty view is attached here, so it can appear only after a
            // refreshed page has no rows.
            adapter.setNewData(data);
            adapter.setEmptyView(tvEmpty);
            adapter.setEnableLoadMore(true);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A page shorter than MyAPPlication.LIMIT counts as the last one. loadMoreEnd takes
        // isRefresh as its gone flag, so a short first page hides the end footer and a short later
        // page shows it; a full page keeps load-more open.
        if (size < MyAPPlication.LIMIT) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
