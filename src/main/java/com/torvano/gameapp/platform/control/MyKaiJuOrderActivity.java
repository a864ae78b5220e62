/*
 * Shows the member's paged list of 开局号 orders with pull-to-refresh and load-more. Every fetch
 * posts username, memkey and page to goods/goodsorderlist, and the handler receives the parsed
 * KaiJuOrderModel as what 3 and appends its orders to listorder. Refresh sets page to 1 and drops
 * the list and adapter first, so the reply rebuilds them; load-more increments page and appends.
 * kaiJuOrderModel keeps the latest page info, which onLoadMore reads to decide whether more pages
 * exist.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.Mykaijudapter;
import com.torvano.gameapp.platform.model.KaiJuOrder;
import com.torvano.gameapp.platform.model.KaiJuOrderModel;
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

/**
 * 我的开局号列表界面
 */

public class MyKaiJuOrderActivity extends MyBaseActivity implements XListView.IXListViewListener {
    //LIst
    private XListView torvano_mykaiju_xlist;

    /**
     * Source of the username and memkey sent with every page request.
     */
    MyAPPlication myapplication;
    //页码
    int page = 1;
    //开局号列表
    KaiJuOrderModel kaiJuOrderModel = null;
    //开局号集合
    List<KaiJuOrder> listorder = null;
    //开局号适配器
    private Mykaijudapter mykaijudapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykaijuorder);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    /**
     * 控件初始化
     */
    @Override
    public void initUI() {
        super.initUI();
        torvano_mykaiju_xlist = (XListView) findViewById(R.id.torvano_mykaiju_xlist);
    }


    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "我的开局号", null);

        //下拉刷新上拉加载
        torvano_mykaiju_xlist.setXListViewListener(this);
        // Load-more starts enabled; the first reply turns it off if it is already the last page.
        torvano_mykaiju_xlist.setPullLoadEnable(true);
        torvano_mykaiju_xlist.setFooterVis(View.VISIBLE);

        //获取开局号列表的请求
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            // The first request always asks for page 1, the field's initial value.
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(MyKaiJuOrderActivity.this, encodedData, KaiJuOrderModel.class, "goods/goodsorderlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 监听
     */
    @Override
    public void setListener() {
        super.setListener();
        torvano_mykaiju_xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order index is position minus one, so the first order sits at position 1. An
                // order_status of "1" opens the payment detail screen, and any other value opens
                // the plain detail screen.
                if (listorder == null) {
                    return;
                }
                if ("1".equals(listorder.get(position - 1).getOrder_status())) {
                    Intent intent = new Intent(MyKaiJuOrderActivity.this, KaiJuOrderDetailspayActivity.class);
                    // The whole order object is passed under the extra key "data".
                    intent.putExtra("data", listorder.get(position - 1));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyKaiJuOrderActivity.this, KaiJuOrderDetailsActivity.class);
                    intent.putExtra("data", listorder.get(position - 1));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The footer is re-enabled because an earlier last-page reply may have hidden it.
        page = 1;
        torvano_mykaiju_xlist.setPullLoadEnable(true);
        torvano_mykaiju_xlist.setFooterVis(View.VISIBLE);
        torvano_mykaiju_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        flash();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // With total 3, page 3 stops and shows the toast, while page 2 becomes 3 and fetches. The
        // value compared is the total from the latest reply.
        if (kaiJuOrderModel == null) {
            torvano_mykaiju_xlist.stopLoadMore();
            return;
        }
        if (page >= kaiJuOrderModel.getPage().getTotal()) {
            torvano_mykaiju_xlist.setPullLoadEnable(false);
            torvano_mykaiju_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(MyKaiJuOrderActivity.this, "没有更多数据了");
        } else {
            page++;
            flashmore();
        }
    }


    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Toast.makeText(MyKaiJuOrderActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Refresh and load-more share what 3, so both indicators are stopped whichever
                    // one started the request.
                    torvano_mykaiju_xlist.stopRefresh();
                    torvano_mykaiju_xlist.stopLoadMore();
                    torvano_mykaiju_xlist.setVisibility(View.VISIBLE);
                    // Load-more is re-enabled on every reply, then switched off again below if
                    // this reply is the last page.
                    torvano_mykaiju_xlist.setPullLoadEnable(true);
                    torvano_mykaiju_xlist.setFooterVis(View.VISIBLE);
                    kaiJuOrderModel = (KaiJuOrderModel) msg.obj;
                    // Example: now 2 and total 2 means the last page arrived, so the footer is
                    // hidden.
                    if (kaiJuOrderModel.getPage().getTotal() == kaiJuOrderModel.getPage().getNow()) {
                        torvano_mykaiju_xlist.setPullLoadEnable(false);
                        torvano_mykaiju_xlist.setFooterVis(View.GONE);
                    }
                    if (kaiJuOrderModel.getOrderslist().size() > 0) {
                        // The list is null on the first load or after flash(), so a fresh list is
                        // made.
                        if (listorder == null) {
                            listorder = new ArrayList<>();
                        }
                        // A null adapter means a first load or refresh, so one is created and
                        // attached. Otherwise the rows are appended and notifyDataSetChanged keeps
                        // the existing ones in place.
                        if (mykaijudapter == null) {
                            listorder.addAll(kaiJuOrderModel.getOrderslist());
                            mykaijudapter = new Mykaijudapter(listorder, MyKaiJuOrderActivity.this);
                            torvano_mykaiju_xlist.setAdapter(mykaijudapter);
                        } else {
                            listorder.addAll(kaiJuOrderModel.getOrderslist());
                            mykaijudapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page ends paging regardless of the reported total.
                        torvano_mykaiju_xlist.setPullLoadEnable(false);
                        torvano_mykaiju_xlist.setFooterVis(View.GONE);
                        Toast.makeText(MyKaiJuOrderActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    Toast.makeText(MyKaiJuOrderActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新开局号列表
     */
    public void flash() {
        // Clearing both makes the next what 3 reply build a new list instead of appending to the
        // old rows.
        listorder = null;
        mykaijudapter = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(MyKaiJuOrderActivity.this, encodedData, KaiJuOrderModel.class, "goods/goodsorderlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更多开局号请求
     */
    public void flashmore() {
        // Unlike flash(), this keeps listorder and the adapter, so the reply is appended below the
        // loaded orders.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(MyKaiJuOrderActivity.this, encodedData, KaiJuOrderModel.class, "goods/goodsorderlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
