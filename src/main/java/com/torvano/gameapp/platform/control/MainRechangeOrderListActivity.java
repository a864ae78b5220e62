/*
 * Lists the user's currency recharge orders in a paged pull-to-refresh XListView. Every request
 * posts username, memkey and page as Encrypt-encoded JSON to "mibpay/mibrechargelist", and the
 * handler receives the parsed page. onRefresh resets page and discards the list and adapter, and
 * onLoadMore advances page, so each response either rebuilds the list or appends to it. Tapping a
 * row opens MainRechangeOrderDaiActivity with that order's mib_sn.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MainRechangerOrderListAdapter;
import com.torvano.gameapp.platform.model.MainRechangeOrderList;
import com.torvano.gameapp.platform.model.Mibrechargelist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 充值订单列表
// 货币充值
public class MainRechangeOrderListActivity extends MyBaseActivity implements XListView.IXListViewListener {

    MyAPPlication myapplication;
    /**
     * 布局
     */
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 订单列表
     */
    private XListView torvano_amro_list;
    /**
     * 页数
     */
    int page = 1;
    /**
     * 我的货币充值订单
     */
    MainRechangeOrderList mainrechangeorderlist;
    /**
     * 充值
     */
    MainRechangerOrderListAdapter mainrechangeradapter;
    /**
     * 订单列表
     */
    List<Mibrechargelist> orderlist;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;

    /**
     * Code 1 shows msg.obj as toast text. Code 2 carries a MainRechangeOrderList and ends any
     * refresh or load-more animation.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(MainRechangeOrderListActivity.this, (String) msg.obj);
                    break;
                case 2:
                    torvano_amro_list.stopRefresh();
                    torvano_amro_list.stopLoadMore();
                    torvano_amro_list.setVisibility(View.VISIBLE);
                    torvano_amro_list.setPullLoadEnable(true);
                    torvano_amro_list.setFooterVis(View.VISIBLE);

                    mainrechangeorderlist = (MainRechangeOrderList) msg.obj;
                    // When the current page equals the total page count, load-more is switched off
                    // before the rows are added.
                    if (mainrechangeorderlist.getPage().getTotal() == mainrechangeorderlist.getPage().getNow()) {
                        torvano_amro_list.setPullLoadEnable(false);
                        torvano_amro_list.setFooterVis(View.GONE);
                    }


                    if (mainrechangeorderlist.getMibrechargelist().size() > 0) {
                        // A null orderlist and adapter (at start or after flash) means this
                        // response starts a fresh list. Otherwise the rows are appended to the
                        // list the adapter already holds.
                        if (orderlist == null) {
                            orderlist = new ArrayList<>();
                        }
                        if (mainrechangeradapter == null) {
                            orderlist.addAll(mainrechangeorderlist.getMibrechargelist());
                            mainrechangeradapter = new MainRechangerOrderListAdapter(orderlist, MainRechangeOrderListActivity.this);
                            torvano_amro_list.setAdapter(mainrechangeradapter);
                        } else {
                            orderlist.addAll(mainrechangeorderlist.getMibrechargelist());
                            mainrechangeradapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page also ends paging, so the user is not offered further
                        // load-more.
                        torvano_amro_list.setPullLoadEnable(false);
                        torvano_amro_list.setFooterVis(View.GONE);
                        Toast.makeText(MainRechangeOrderListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rechange_order);
        ButterKnife.bind(this);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        super.initUI();
        torvano_amro_list = (XListView) findViewById(R.id.torvano_amro_list);
        fromTitle = getString(R.string.my_order);
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
    }

    @Override
    public void initData() {
        super.initData();
        torvano_amro_list.setXListViewListener(this);
        torvano_amro_list.setPullLoadEnable(true);
        torvano_amro_list.setFooterVis(View.VISIBLE);
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("username", MyAPPlication.getUsername());
            jsonobject.put("memkey", MyAPPlication.getKey());
            jsonobject.put("page", page);
            String encodedData = Encrypt.encode(jsonobject.toString());
            // First load uses page 1. The response comes back through handler with code 2.
            OkHttpUtils.Post(MainRechangeOrderListActivity.this, encodedData, MainRechangeOrderList.class, "mibpay/mibrechargelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_amro_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(MainRechangeOrderListActivity.this, MainRechangeOrderDaiActivity.class);

                    // The tapped position is shifted down by one before indexing orderlist. A bad
                    // index (e.g. position 0 gives -1) is caught and only printed.
                    intent.putExtra("mib_sn", orderlist.get(position - 1).getMib_sn());
                    startJoinParamActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void flash() {
        try {
            // Clearing both references makes the handler build a new list and adapter, so old rows
            // are replaced rather than duplicated.
            orderlist = null;
            mainrechangeradapter = null;
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("username", MyAPPlication.getUsername());
            jsonobject.put("memkey", MyAPPlication.getKey());
            jsonobject.put("page", page);
            String encodedData = Encrypt.encode(jsonobject.toString());
            OkHttpUtils.Post(MainRechangeOrderListActivity.this, encodedData, MainRechangeOrderList.class, "mibpay/mibrechargelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the existing list and adapter, so the handler appends the requested page to the rows
     * already shown.
     */
    public void flashmore() {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("username", MyAPPlication.getUsername());
            jsonobject.put("memkey", MyAPPlication.getKey());
            jsonobject.put("page", page);
            String encodedData = Encrypt.encode(jsonobject.toString());
            OkHttpUtils.Post(MainRechangeOrderListActivity.this, encodedData, MainRechangeOrderList.class, "mibpay/mibrechargelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from the first page and re-enables load-more before requesting
        // it.
        page = 1;
        torvano_amro_list.setPullLoadEnable(true);
        torvano_amro_list.setFooterVis(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        torvano_amro_list.setRefreshTime(date);
        flash();

    }

    @Override
    public void onLoadMore() {
        // Compares against the total from the last response, e.g. with total 3, page 2 becomes 3
        // and is requested, and the next call stops with a toast.
        if (mainrechangeorderlist == null) {
            torvano_amro_list.stopLoadMore();
            return;
        }
        if (page >= mainrechangeorderlist.getPage().getTotal()) {
            torvano_amro_list.setPullLoadEnable(false);
            torvano_amro_list.setFooterVis(View.GONE);
            ToastUtil.showText(MainRechangeOrderListActivity.this, "没有更多数据了");
        } else {
            page++;
            flashmore();
        }

    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
