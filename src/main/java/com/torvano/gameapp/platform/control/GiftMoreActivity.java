/*
 * Shows every entry of one gift-center section as a paged list. The section arrives as the
 * serialized "data" extra, and its datakey is posted with a page number to libao/moregamegiftlist.
 * Pull-to-refresh resets to page 1 and starts a fresh list, while load-more advances the page and
 * appends. Both replies arrive as message 3, which stamps each item with the reply's datetype,
 * grows the shared list behind the adapter, and shows or hides the load-more footer. Item taps
 * open game details or gift details depending on that datetype.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GiftMoreAdapter;
import com.torvano.gameapp.platform.model.GiftIndexChild;
import com.torvano.gameapp.platform.model.GiftMoreModel;
import com.torvano.gameapp.platform.model.Giftdata;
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
 * 更多礼包activity
 *
 */
public class GiftMoreActivity extends MyBaseActivity implements XListView.IXListViewListener {
    /**
     * Must be present in the intent, because initData calls getName on it right away.
     */
    GiftIndexChild data;
    MyAPPlication myapplication;
    private XListView torvano_gift_more_listview;
    /**
     * 1-based page sent with each request. Only onLoadMore advances it and only onRefresh resets
     * it.
     */
    int page = 1;
    /**
     * The latest reply. onLoadMore and item clicks read it, so they assume at least one reply has
     * arrived.
     */
    GiftMoreModel giftmore;
    GiftMoreAdapter adapter;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged is enough to
     * show new rows.
     */
    List<Giftdata> listgift;

    public GiftMoreActivity() {
        data = null;
        listgift = null;
        giftmore = null;
        adapter = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftmore);
        myapplication = (MyAPPlication) getApplicationContext();
        data = (GiftIndexChild) getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_gift_more_listview = (XListView) findViewById(R.id.torvano_gift_more_listview);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, data.getName(), null);
        // Listener and footer are set up before the first request, so the list can take pull
        // gestures while page 1 loads.
        torvano_gift_more_listview.setXListViewListener(this);
        torvano_gift_more_listview.setPullLoadEnable(true);
        torvano_gift_more_listview.setFooterVis(View.VISIBLE);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_gift_more_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list header, so the data index is one less
                if (listgift == null) {
                    return;
                }
                if ("games".equals(giftmore.getDatetype())) {
                    Intent intent = new Intent(GiftMoreActivity.this, GameInfoActivity.class);
                    intent.putExtra("game_id", listgift.get(position - 1).getGameid());
                    intent.putExtra("fromTitle", "礼包中心");
                    intent.putExtra("from", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GiftMoreActivity.this, GiftDetailsActivity.class);
                    intent.putExtra("data", listgift.get(position - 1).getInfoid());
                    startActivity(intent);
                }
            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    giftmore = (GiftMoreModel) msg.obj;
                    // Copies the reply's type onto each item, so every row carries its section's
                    // type.
                    for (int i = 0; i < giftmore.getDatalist().size(); i++) {
                        giftmore.getDatalist().get(i).setDatetype(giftmore.getDatetype());
                    }
                    // One code serves both refresh and load-more, so both indicators are stopped
                    // whichever one started.
                    torvano_gift_more_listview.stopRefresh();
                    torvano_gift_more_listview.stopLoadMore();
                    torvano_gift_more_listview.setVisibility(View.VISIBLE);
                    torvano_gift_more_listview.setPullLoadEnable(true);
                    torvano_gift_more_listview.setFooterVis(View.VISIBLE);
                    giftmore = (GiftMoreModel) msg.obj;
                    // For example, total 3 and now 3 disable pulling and hide the footer. With now
                    // at 2, both stay enabled.
                    if (giftmore.getPage().getTotal() == giftmore.getPage().getNow()) {
                        torvano_gift_more_listview.setPullLoadEnable(false);
                        torvano_gift_more_listview.setFooterVis(View.GONE);
                    }
                    if (giftmore.getDatalist().size() > 0) {
                        // getList clears the list and adapter, so the first reply after a refresh
                        // builds a new list and adapter instead of appending to the old rows.
                        if (listgift == null) {
                            listgift = new ArrayList<Giftdata>();
                        }
                        if (adapter == null) {
                            listgift.addAll(giftmore.getDatalist());
                            adapter = new GiftMoreAdapter(listgift, GiftMoreActivity.this);
                            torvano_gift_more_listview.setAdapter(adapter);
                        } else {
                            listgift.addAll(giftmore.getDatalist());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page ends paging even if the page counters would allow more.
                        torvano_gift_more_listview.setPullLoadEnable(false);
                        torvano_gift_more_listview.setFooterVis(View.GONE);
                        Toast.makeText(GiftMoreActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    ToastUtil.showText(GiftMoreActivity.this, (String) msg.obj);
                    break;
            }
        }

    };

    /**
     * Drops the current list and adapter before requesting, so the reply replaces the rows. The
     * current page value is sent as is.
     */
    public void getList() {
        listgift = null;
        adapter = null;
        if (!"".equals(data)) {
            try {
                JSONObject object = new JSONObject();
                object.put("username", MyAPPlication.getUsername());
                object.put("memkey", MyAPPlication.getKey());
                object.put("datakey", data.getDatakey());
                object.put("page", page);
                object.put("fromtype", 1);
                String info = Encrypt.encode(object.toString());
                OkHttpUtils.Post(GiftMoreActivity.this, info, GiftMoreModel.class, "libao/moregamegiftlist", handler, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same payload as getList but keeps the list and adapter, so the reply is appended.
     */
    public void getListmore() {
        try {
            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.getUsername());
            object.put("memkey", MyAPPlication.getKey());
            object.put("datakey", data.getDatakey());
            object.put("page", page);
            object.put("fromtype", 1);
            String info = Encrypt.encode(object.toString());
            OkHttpUtils.Post(GiftMoreActivity.this, info, GiftMoreModel.class, "libao/moregamegiftlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        Log.e("1111", "---------------");
        // Reset before getList so the request asks for page 1, and load-more is re-enabled in case
        // an earlier last page turned it off.
        page = 1;
        torvano_gift_more_listview.setPullLoadEnable(true);
        torvano_gift_more_listview.setFooterVis(View.VISIBLE);
        torvano_gift_more_listview.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getList();
    }

    @Override
    public void onLoadMore() {
        // For example, page 2 of 2 stops here with a toast. Page 1 of 2 moves to page 2 and
        // requests it.
        if (giftmore == null) {
            torvano_gift_more_listview.stopLoadMore();
            return;
        }
        if (page >= giftmore.getPage().getTotal()) {
            torvano_gift_more_listview.setPullLoadEnable(false);
            torvano_gift_more_listview.setFooterVis(View.GONE);
            ToastUtil.showText(GiftMoreActivity.this, "没有更多数据了");
        } else {
            page++;
            getListmore();
        }
    }
}
