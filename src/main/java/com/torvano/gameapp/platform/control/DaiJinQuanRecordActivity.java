/*
 * Shows the voucher spending record as a paged, pull-to-refresh list. initData, flash and
 * flashmore all post the same encrypted request (username, memkey, page) to wallet/mibchangelist.
 * The handler's case 2 receives the parsed DaiRecord, appends its items to listrecord, and creates
 * or notifies the adapter. Refresh drops the list and adapter so the next reply rebuilds them,
 * while load-more advances page first. The page counter, the latest DaiRecord and the list are
 * shared by these callbacks on the main thread.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.DaiRecordadapter;
import com.torvano.gameapp.platform.model.DaiRecord;
import com.torvano.gameapp.platform.model.Mibchangelist;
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
 * Description:代金券，消费记录Activity
 */
public class DaiJinQuanRecordActivity extends MyBaseActivity implements XListView.IXListViewListener {

    private XListView torvano_dai_record_xlist;
    DaiRecordadapter daiRecordadapter;
    DaiRecord daiRecord;
    List<Mibchangelist> listrecord;
    MyAPPlication myapplication;
    /**
     * Page number sent with every request. It starts at 1, onLoadMore increments it and onRefresh
     * resets it.
     */
    int page = 1;
    /**
     * Receives OkHttpUtils results: what 2 carries a parsed DaiRecord, and what 1 carries a
     * message string to show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Ends any refresh or load animation and re-enables paging. The checks below
                    // disable paging again when the last page has been reached.
                    torvano_dai_record_xlist.stopRefresh();
                    torvano_dai_record_xlist.stopLoadMore();
                    torvano_dai_record_xlist.setVisibility(View.VISIBLE);
                    torvano_dai_record_xlist.setPullLoadEnable(true);
                    torvano_dai_record_xlist.setFooterVis(View.VISIBLE);
                    daiRecord = (DaiRecord) msg.obj;
                    // When the server's current page equals its total, e.g. now 3 of total 3,
                    // paging is turned off and the footer hidden.
                    if (daiRecord.getPage().getTotal() == daiRecord.getPage().getNow()) {
                        torvano_dai_record_xlist.setPullLoadEnable(false);
                        torvano_dai_record_xlist.setFooterVis(View.GONE);
                    }
                    if (daiRecord.getMibchangelist().size() > 0) {
                        if (listrecord == null) {
                            listrecord = new ArrayList<Mibchangelist>();
                        }
                        // A null adapter means this is the first load or the first reply after
                        // flash(). In that case the adapter is built over listrecord; otherwise
                        // the shared list is appended to and the existing adapter notified.
                        if (daiRecordadapter == null) {
                            listrecord.addAll(daiRecord.getMibchangelist());
                            daiRecordadapter = new DaiRecordadapter(listrecord, DaiJinQuanRecordActivity.this);
                            torvano_dai_record_xlist.setAdapter(daiRecordadapter);
                        } else {
                            listrecord.addAll(daiRecord.getMibchangelist());
                            Log.e("listrecord", listrecord.size() + "------");
                            daiRecordadapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page also ends paging and tells the user there is no more data.
                        torvano_dai_record_xlist.setPullLoadEnable(false);
                        torvano_dai_record_xlist.setFooterVis(View.GONE);
                        Toast.makeText(DaiJinQuanRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    ToastUtil.showText(DaiJinQuanRecordActivity.this,(String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijinquan_record);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_dai_record_xlist = (XListView) findViewById(R.id.torvano_dai_record_xlist);
    }

    @Override
    public void initData() {
        super.initData();
        torvano_dai_record_xlist.setXListViewListener(this);
        torvano_dai_record_xlist.setPullLoadEnable(true);
        torvano_dai_record_xlist.setFooterVis(View.VISIBLE);
        initActionBar(true,"代金券消费记录",null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("page", page);
            // The JSON body goes through Encrypt.encode before posting. The DaiRecord class and
            // what 2 route the parsed reply back to handler.
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, encodedData, DaiRecord.class, "wallet/mibchangelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void flash() {
        // Dropping both references makes the next case-2 reply create a new list and adapter
        // instead of appending to the old rows.
        listrecord = null;
        daiRecordadapter = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, encodedData, DaiRecord.class, "wallet/mibchangelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void flashmore() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, encodedData, DaiRecord.class, "wallet/mibchangelist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Log.e("1111", "---------------");
        // Resets the page counter before requesting; later load-more calls count up from this
        // value.
        page = 1;
        torvano_dai_record_xlist.setPullLoadEnable(true);
        torvano_dai_record_xlist.setFooterVis(View.VISIBLE);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        torvano_dai_record_xlist.setRefreshTime(df.format(new Date(System.currentTimeMillis())));
        flash();
    }

    @Override
    public void onLoadMore() {
        if (daiRecord == null) {
            torvano_dai_record_xlist.stopLoadMore();
            return;
        }
        // Compares against the total from the last received DaiRecord. With page 2 and total 2,
        // the footer is hidden instead of page 3 being requested.
        if (page >= daiRecord.getPage().getTotal()) {
            torvano_dai_record_xlist.setPullLoadEnable(false);
            torvano_dai_record_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(DaiJinQuanRecordActivity.this,"没有更多数据了");
        } else {
            page++;
            flashmore();
        }
    }
}
