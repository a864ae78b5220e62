/*
 * Shows the signed-in user's gift list in two tabs, each an XListView with its own page counter,
 * response model, backing list and adapter. Clicking a tab sets gifttype and, if that tab has no
 * response yet, requests page 1. Pull-to-refresh resets the tab's page and list; load-more bumps
 * the page and appends. Each request is a JSON object of username, memkey, page and gifttype,
 * passed through Encrypt.encode and posted with OkHttpUtils together with the handler and code 3
 * or 4, which the handler's matching cases read as a MyGiftModel. A row's delete click opens
 * GiftPopDelectActivity, and its result drives a delete request for that row.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.Mygiftadapter;
import com.torvano.gameapp.platform.model.MyGift;
import com.torvano.gameapp.platform.model.MyGiftModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.MyGiftView;
import com.torvano.gameapp.platform.view.xlistview.XListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的礼包
 */

public class MyGiftActivity extends MyBaseActivity implements XListView.IXListViewListener {
    private SmartRefreshLayout am_refresh;
    /**
     * torvano_ac_getend lists the gifttype 1 tab and torvano_ac_end lists the gifttype 2 tab; only one
     * is visible at a time.
     */
    private XListView torvano_ac_getend, torvano_ac_end;
    private View torvano_ac_end_view, torvano_ac_get_view;
    private TextView torvano_ac_get_text, torvano_ac_end_text, torvano_ac_cleanall;
    MyAPPlication myapplication;
    /**
     * Refilled by createtypegame, which replaces the array on every call.
     */
    private MyGiftView[] mygift;
    // 分页
    int getpage = 1, endpage = 1, gifttype = 1,possion,type;
    /**
     * Last parsed response per tab. Non-null means the tab has loaded, so a tab click does not
     * fetch again, and its page now/total values decide whether onLoadMore may request another
     * page. getpage and endpage are the per-tab page numbers; type and possion remember which tab
     * and row a delete targets.
     */
    MyGiftModel myGiftModel = null, myGiftModelend = null;
    /**
     * Each adapter wraps the list of the same tab on the next line, so appending to that list and
     * calling notifyDataSetChanged updates the view. A null adapter tells the handler that the
     * next response starts a fresh list.
     */
    Mygiftadapter myGiftModeladapter = null, myGiftModelendadapter = null;
    List<MyGift> listmyGiftModel = null, listmyGiftModelend = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygift);
        // The application object supplies the username and key sent with every request.
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
        torvano_ac_get_text.performClick();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_ac_getend = (XListView) findViewById(R.id.torvano_ac_getend);
        torvano_ac_end = (XListView) findViewById(R.id.torvano_ac_end);
        torvano_ac_cleanall = (TextView) findViewById(R.id.torvano_ac_cleanall);
        torvano_ac_get_text = (TextView) findViewById(R.id.torvano_ac_get_text);
        torvano_ac_end_text = (TextView) findViewById(R.id.torvano_ac_end_text);
        torvano_ac_end_view = findViewById(R.id.torvano_ac_end_view);
        torvano_ac_get_view = findViewById(R.id.torvano_ac_get_view);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "我的礼包", null);
        torvano_ac_getend.setXListViewListener(this);
        torvano_ac_getend.setPullLoadEnable(true);
        torvano_ac_getend.setFooterVis(View.VISIBLE);

        torvano_ac_end.setXListViewListener(this);
        torvano_ac_end.setPullLoadEnable(true);
        torvano_ac_end.setFooterVis(View.VISIBLE);
    }

    /**
     * Clears the tab 1 adapter and list before posting, so the next code 3 response builds a new
     * list and adapter instead of appending. Used for the first load and for refresh.
     */
    public void gettypeone() {
        try {
            myGiftModeladapter = null;
            listmyGiftModel = null;
            JSONObject indexjson = new JSONObject();
            indexjson.put("username", myapplication.getUsername());
            indexjson.put("memkey", myapplication.getKey());
            indexjson.put("page", getpage);
            indexjson.put("gifttype", gifttype);
            String params = indexjson.toString();
            params = Encrypt.encode(params);
            OkHttpUtils.Post(this, params, MyGiftModel.class, "libao/usergiftlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as gettypeone but keeps the existing list, so the response is appended; callers
     * raise getpage before calling.
     */
    public void gettypeonemore() {
        try {
            JSONObject indexjson = new JSONObject();
                        indexjson.put("username", myapplication.getUsername());
            indexjson.put("memkey", myapplication.getKey());
            indexjson.put("page", getpage);
            indexjson.put("gifttype", gifttype);
            String params = indexjson.toString();
            params = Encrypt.encode(params);
            OkHttpUtils.Post(this, params, MyGiftModel.class, "libao/usergiftlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab 2 counterpart of gettypeone: resets the tab 2 list and adapter and posts with code 4
     * using endpage.
     */
    public void gettypetwo() {
        listmyGiftModelend = null;
        myGiftModelendadapter = null;
        try {
            JSONObject indexjson = new JSONObject();
            indexjson.put("username", myapplication.getUsername());
            indexjson.put("memkey", myapplication.getKey());
            indexjson.put("page", endpage);
            indexjson.put("gifttype", gifttype);
            String params = indexjson.toString();
            params = Encrypt.encode(params);
            OkHttpUtils.Post(this, params, MyGiftModel.class, "libao/usergiftlist", handler, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab 2 counterpart of gettypeonemore: appends the next endpage of results via code 4.
     */
    public void gettypetwomorre() {
        try {
            JSONObject indexjson = new JSONObject();
            indexjson.put("username", myapplication.getUsername());
            indexjson.put("memkey", myapplication.getKey());
            indexjson.put("page", endpage);
            indexjson.put("gifttype", gifttype);
            String params = indexjson.toString();
            params = Encrypt.encode(params);
            OkHttpUtils.Post(this, params, MyGiftModel.class, "libao/usergiftlist", handler, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1&&resultCode==1) {
            type = data.getIntExtra("type",0);
            possion = data.getIntExtra("data",0);
            try {
                JSONObject indexjson = new JSONObject();
                indexjson.put("username", myapplication.getUsername());
                indexjson.put("memkey", myapplication.getKey());
                if (type == 1) {
                    indexjson.put("id", listmyGiftModel.get(possion).getId());
                } else if (type == 2) {
                    indexjson.put("id", listmyGiftModelend.get(possion).getId());
                }
                String params = indexjson.toString();
                params = Encrypt.encode(params);
                OkHttpUtils.Postnorespone(this, params, "libao/delgiftlog", handler, 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_ac_get_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gifttype is also sent in requests and decides which list onRefresh and
                // onLoadMore act on.
                gifttype = 1;
                torvano_ac_get_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_ac_end_text.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));
                torvano_ac_end_view.setVisibility(View.GONE);
                torvano_ac_get_view.setVisibility(View.VISIBLE);
                torvano_ac_getend.setVisibility(View.VISIBLE);
                torvano_ac_end.setVisibility(View.GONE);
                torvano_ac_cleanall.setVisibility(View.GONE);
                // Fetches only before the tab's first response, so switching back keeps pages
                // already loaded.
                if (myGiftModel == null) {
                    gettypeone();
                }
            }
        });

        torvano_ac_end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifttype = 2;
                torvano_ac_get_text.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));
                torvano_ac_end_text.setTextColor(getResources().getColor(R.color.text_color_title));
                torvano_ac_end_view.setVisibility(View.VISIBLE);
                torvano_ac_get_view.setVisibility(View.GONE);
                torvano_ac_getend.setVisibility(View.GONE);
                torvano_ac_end.setVisibility(View.VISIBLE);
                torvano_ac_cleanall.setVisibility(View.VISIBLE);
                if (myGiftModelend == null) {
                    gettypetwo();
                }
            }
        });
    }

    /**
     * Created as a field during activity construction, so it uses that thread's looper and its
     * cases update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Code 1 carries a message string that is shown as a toast.
                    ToastUtil.showText(MyGiftActivity.this, (String) msg.obj);
                    break;
                // Stops both spinners and re-enables paging first, then turns paging off when this
                // is the last page. For example, total 3 and now 3 hides the footer, while now 2
                // keeps it.
                case 3: {
                    Log.e("111", "222222");
                    torvano_ac_getend.stopRefresh();
                    torvano_ac_getend.stopLoadMore();
                    torvano_ac_getend.setVisibility(View.VISIBLE);
                    torvano_ac_getend.setPullLoadEnable(true);
                    torvano_ac_getend.setFooterVis(View.VISIBLE);
                    myGiftModel = (MyGiftModel) msg.obj;
                    if (myGiftModel.getPage().getTotal() == myGiftModel.getPage().getNow()) {
                        torvano_ac_getend.setPullLoadEnable(false);
                        torvano_ac_getend.setFooterVis(View.GONE);
                    }
                    // An empty page also turns paging off and shows a "no more data" toast,
                    // leaving the list as it was.
                    if (myGiftModel.getGiftlist().size() > 0) {
                        if (listmyGiftModel == null)
                            listmyGiftModel = new ArrayList<>();
                        // The first batch after a reset builds the adapter and delete listener;
                        // later batches only append and notify.
                        if (myGiftModeladapter == null) {
                            listmyGiftModel.addAll(myGiftModel.getGiftlist());
                            myGiftModeladapter = new Mygiftadapter(listmyGiftModel, MyGiftActivity.this, 1);
                            torvano_ac_getend.setAdapter(myGiftModeladapter);
                            myGiftModeladapter.setOnItemDeleteClickListener(new Mygiftadapter.onItemDeleteListener() {
                                @Override
                                public void onDeleteClick(int i) {
                                    // Passes the clicked row index and tab 1; request code 1 is
                                    // the one onActivityResult checks.
                                    Intent intent = new Intent(MyGiftActivity.this, GiftPopDelectActivity.class);
                                    intent.putExtra("data",i);
                                    intent.putExtra("type",1);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        } else {
                            listmyGiftModel.addAll(myGiftModel.getGiftlist());
                            myGiftModeladapter.notifyDataSetChanged();
                        }
                    } else {
                        torvano_ac_getend.setPullLoadEnable(false);
                        torvano_ac_getend.setFooterVis(View.GONE);
                        Toast.makeText(MyGiftActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Mirrors case 3 for the second tab, using endpage's list, adapter and view.
                case 4: {
                    Log.e("111", "222222");
                    torvano_ac_end.stopRefresh();
                    torvano_ac_end.stopLoadMore();
                    torvano_ac_end.setVisibility(View.VISIBLE);
                    torvano_ac_end.setPullLoadEnable(true);
                    torvano_ac_end.setFooterVis(View.VISIBLE);
                    myGiftModelend = (MyGiftModel) msg.obj;
                    if (myGiftModelend.getPage().getTotal() == myGiftModelend.getPage().getNow()) {
                        torvano_ac_end.setPullLoadEnable(false);
                        torvano_ac_end.setFooterVis(View.GONE);
                    }
                    if (myGiftModelend.getGiftlist().size() > 0) {
                        if (listmyGiftModelend == null)
                            listmyGiftModelend = new ArrayList<>();
                        if (myGiftModelendadapter == null) {
                            listmyGiftModelend.addAll(myGiftModelend.getGiftlist());
                            myGiftModelendadapter = new Mygiftadapter(listmyGiftModelend, MyGiftActivity.this, 2);
                            torvano_ac_end.setAdapter(myGiftModelendadapter);
                            myGiftModelendadapter.setOnItemDeleteClickListener(new Mygiftadapter.onItemDeleteListener() {
                                @Override
                                public void onDeleteClick(int i) {
                                    // Same popup as the first tab but tagged type 2, so the delete
                                    // targets listmyGiftModelend.
                                    Intent intent = new Intent(MyGiftActivity.this, GiftPopDelectActivity.class);
                                    intent.putExtra("data",i);
                                    intent.putExtra("type",2);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        } else {
                            listmyGiftModelend.addAll(myGiftModelend.getGiftlist());
                            myGiftModelendadapter.notifyDataSetChanged();
                        }
                    } else {
                        torvano_ac_end.setPullLoadEnable(false);
                        torvano_ac_end.setFooterVis(View.GONE);
                        Toast.makeText(MyGiftActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 8:
                    // Removes the row only when the message text equals the success string, using
                    // the type and possion stored by onActivityResult.
                    if ("删除成功".equals(msg.obj)) {
                        if (type==1){
                            listmyGiftModel.remove(possion);
                            myGiftModeladapter.notifyDataSetChanged();
                        }else if (type==2){
                            listmyGiftModelend.remove(possion);
                            myGiftModelendadapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Builds one MyGiftView per item, sets its content view id to the item index, and adds it to
     * the given layout in list order.
     */
    public void createtypegame(LinearLayout linearLayout, List<MyGift> list, int type) {
        mygift = new MyGiftView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mygift[i] = new MyGiftView(this, list.get(i), type);
            mygift[i].getContentView().setId(i);
            linearLayout.addView(mygift[i].getContentView());
        }
    }

    @Override
    public void onRefresh() {
        if (gifttype == 1) {
            Log.e("111", "----");
            torvano_ac_getend.setPullLoadEnable(true);
            torvano_ac_getend.setFooterVis(View.VISIBLE);
            torvano_ac_getend.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis())));
            getpage = 1;
            gettypeone();
        } else {
            Log.e("111", "----");
            torvano_ac_end.setPullLoadEnable(true);
            torvano_ac_end.setFooterVis(View.VISIBLE);
            // Formats the same current time as the tab 1 branch, only via new Date() instead of
            // currentTimeMillis.
            torvano_ac_end.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            endpage = 1;
            gettypetwo();
        }
    }

    @Override
    public void onLoadMore() {
        if (gifttype == 1) {
            if (myGiftModel != null) {
                if (myGiftModel.getPage().getNow() == myGiftModel.getPage().getTotal()) {
                    ToastUtil.showText(this, "我是有底线的！");
                    torvano_ac_getend.stopLoadMore();
                } else {
                    // For example, now 2 of total 5 moves getpage from 2 to 3 and fetches page 3.
                    getpage = getpage + 1;
                    gettypeonemore();
                }
            } else {
                getpage = getpage + 1;
                gettypeonemore();
            }
        } else {
            if (myGiftModelend != null) {
                // Same last-page check for the second tab using myGiftModelend and endpage.
                if (myGiftModelend.getPage().getNow() == myGiftModelend.getPage().getTotal()) {
                    ToastUtil.showText(this, "我是有底线的！");
                    torvano_ac_end.stopLoadMore();
                } else {
                    endpage = endpage + 1;
                    gettypetwomorre();
                }
            } else {
                endpage = endpage + 1;
                gettypetwomorre();
            }
        }
    }

}
