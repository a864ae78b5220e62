/*
 * Shows a paged, pull-to-refresh list of gift packs for the one entry passed in the "data" intent
 * extra. onCreate binds the list, sets the title and sends the first request. Each request posts
 * an encoded JSON body with the user's name and key, the entry's datakey and the current page, and
 * the handler's code 3 receives the result. The handler is the only place that builds or grows the
 * adapter. Refresh and load-more change only `page` and then call one of the two request methods,
 * and a code 6 message sends the user to log in before the list reloads.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GiftIndexDownadapter;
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

/*
 * 更多礼包
 * */
public class MoreGiftActivity extends MyBaseActivity implements XListView.IXListViewListener {

    MyAPPlication myapplication;
    private XListView torvano_am_xlist;
    /**
     * Read from the intent in onCreate before anything else runs; its datakey picks the list on
     * the server and its name becomes the action bar title.
     */
    GiftIndexChild data = null;
    /**
     * The latest response; onLoadMore reads its page total, so it holds a value only once a first
     * response has been handled.
     */
    GiftMoreModel giftmore = null;
    GiftIndexDownadapter adapter = null;
    /**
     * Items shown so far, shared with the adapter; getList sets it to null so the next response
     * starts a fresh list instead of appending.
     */
    List<Giftdata> listgift;

    //当前页码
    int page = 1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://操作失败
                    // Code 1 carries the error text as a String in msg.obj.
                    ToastUtil.showText(MoreGiftActivity.this, (String) msg.obj);
                    break;
                case 3://更多列表
                    giftmore = (GiftMoreModel) msg.obj;
                    // Copies the response-level datetype onto every item before it joins the list,
                    // so each row carries the type of the page it came from.
                    for (int i = 0; i < giftmore.getDatalist().size(); i++) {
                        giftmore.getDatalist().get(i).setDatetype(giftmore.getDatetype());
                    }

                    // Both animations are stopped whatever started the request, and the footer is
                    // re-enabled; the last-page check below may switch it off again.
                    torvano_am_xlist.stopRefresh();
                    torvano_am_xlist.stopLoadMore();
                    torvano_am_xlist.setVisibility(View.VISIBLE);
                    torvano_am_xlist.setPullLoadEnable(true);
                    torvano_am_xlist.setFooterVis(View.VISIBLE);

                    giftmore = (GiftMoreModel) msg.obj;
                    // For example, total 4 and now 4 mean the last page arrived, so load-more and
                    // its footer are disabled.
                    if (giftmore.getPage().getTotal() == giftmore.getPage().getNow()) {
                        torvano_am_xlist.setPullLoadEnable(false);
                        torvano_am_xlist.setFooterVis(View.GONE);
                    }
                    if (giftmore.getDatalist().size() > 0) {
                        // After getList, list and adapter are both null, so the first page builds
                        // a new adapter; pages fetched by getListmore find the adapter set and are
                        // appended, followed by a notify.
                        if (listgift == null) {
                            listgift = new ArrayList<>();
                        }
                        if (adapter == null) {
                            listgift.addAll(giftmore.getDatalist());
                            adapter = new GiftIndexDownadapter(listgift, MoreGiftActivity.this, handler);
                            adapter.setOnItemDeleteClickListener(new GiftIndexDownadapter.onItemDeleteListener() {
                                @Override
                                public void onDeleteClick(int i) {

                                }
                            });
                            torvano_am_xlist.setAdapter(adapter);
                        } else {
                            listgift.addAll(giftmore.getDatalist());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page also ends paging and tells the user that there is no more
                        // data.
                        torvano_am_xlist.setPullLoadEnable(false);
                        torvano_am_xlist.setFooterVis(View.GONE);
                        Toast.makeText(MoreGiftActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    Log.e("111", "1111");
                    // Code 6 opens the login screen with from=2 under request code 1;
                    // onActivityResult reloads the list when it returns result code 1.
                    Intent intent = new Intent(MoreGiftActivity.this, LoginActivity.class);
                    intent.putExtra("from", 2);
                    startActivityForResult(intent, 1);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moregift);
        myapplication = (MyAPPlication) getApplicationContext();
        data = (GiftIndexChild) getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }

    /**
     * Used for the first load and for refresh: it drops the current list and adapter, then
     * requests whatever `page` the caller has set.
     */
    public void getList() {
        listgift = null;
        adapter = null;
        if (!"".equals(data)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", myapplication.getUsername());
                jsonObject.put("memkey", myapplication.getKey());
                jsonObject.put("datakey", data.getDatakey());
                jsonObject.put("page", page);
                jsonObject.put("fromtype", 1);
                String encodedData = Encrypt.encode(jsonObject.toString());
                // The response comes back to `handler` under code 3, the list case.
                OkHttpUtils.Post(MoreGiftActivity.this, encodedData, GiftMoreModel.class, "libao/moregamegiftlist", handler, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike getList, it keeps the list and adapter, so the handler appends this page's items.
     */
    public void getListmore() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            jsonObject.put("datakey", data.getDatakey());
            jsonObject.put("page", page);
            jsonObject.put("fromtype", 1);
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(MoreGiftActivity.this, encodedData, GiftMoreModel.class, "libao/moregamegiftlist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_am_xlist = (XListView) findViewById(R.id.torvano_am_xlist);
    }

    @Override
    public void initData() {
        super.initData();
        // Needs `data` to be non-null; this method runs again after a successful login, which also
        // repeats the request.
        initActionBar(true, data.getName(), null);
        torvano_am_xlist.setXListViewListener(this);
        torvano_am_xlist.setPullLoadEnable(true);
        torvano_am_xlist.setFooterVis(View.VISIBLE);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onRefresh() {
        Log.e("1111", "---------------");
        // Refresh restarts at page 1 and reopens load-more; getList clears the list, so the
        // response replaces the old contents.
        page = 1;
        torvano_am_xlist.setPullLoadEnable(true);
        torvano_am_xlist.setFooterVis(View.VISIBLE);
        torvano_am_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getList();
    }

    @Override
    public void onLoadMore() {
        // For example, page 3 with total 3 stops here with a message; page 2 with total 3 moves to
        // page 3 and fetches it.
        if (giftmore == null) {
            torvano_am_xlist.stopLoadMore();
            return;
        }
        if (page >= giftmore.getPage().getTotal()) {//当前页已是最后一页
            torvano_am_xlist.setPullLoadEnable(false);
            torvano_am_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(MoreGiftActivity.this, "没有更多数据了");
        } else {
            page = page + 1;
            getListmore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (code 1) with result code 1 triggers a reload, which restarts at
        // page 1.
        if (requestCode == 1 && resultCode == 1) {
            page = 1;
            initData();
        }
    }

}
