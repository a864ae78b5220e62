/*
 * Shows a paged list of members invited by the signed-in user, plus their total count, fed by the
 * member/invitelist endpoint. Every request builds a JSON object of username, memkey and the
 * current page. It passes that through Encrypt.encode and posts it with OkHttpUtils.Post, naming
 * handler and what code 3 for the reply. The handler stops the pull spinners, updates the count
 * and either builds or extends the list. onRefresh and onLoadMore drive the paging by changing
 * page before calling flash or flashmore. They share page, listshare, shareadapter and shareList
 * with the handler.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.ShareListdapter;
import com.torvano.gameapp.platform.model.Invitelist;
import com.torvano.gameapp.platform.model.ShareList;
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

public class ShareListActivity extends MyBaseActivity implements XListView.IXListViewListener{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_share_num=(TextView)findViewById(R.id.torvano_share_num);
        torvano_share_list_xlist = (XListView) findViewById(R.id.torvano_share_list_xlist);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "召集列表", null);
        torvano_share_list_xlist.setXListViewListener(this);
        // Load-more starts enabled; the handler turns it off once a reply shows the last page or
        // an empty page.
        torvano_share_list_xlist.setPullLoadEnable(true);
        torvano_share_list_xlist.setFooterVis(View.VISIBLE);

        try {
            JSONObject jo = new JSONObject();
            jo.put("username",myapplication.getUsername());
            jo.put("memkey",myapplication.getKey());
            jo.put("page",page);
            String encodedData = Encrypt.encode(jo.toString());
            // For what code 3 the handler casts msg.obj to ShareList, so the reply must arrive
            // parsed into that class; what code 1 carries a String shown as a toast.
            OkHttpUtils.Post(ShareListActivity.this, encodedData, ShareList.class, "member/invitelist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        super.setListener();

    }


    /**
     * Dropping the list and adapter makes the next case-3 reply create both afresh, so refreshed
     * page 1 replaces the old rows instead of being appended after them.
     */
    public void flash(){
        listshare = null;
        shareadapter = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("username",myapplication.getUsername());
            jo.put("memkey",myapplication.getKey());
            jo.put("page",page);
            String encodedData = Encrypt.encode(jo.toString());
            OkHttpUtils.Post(ShareListActivity.this, encodedData, ShareList.class, "member/invitelist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps listshare and shareadapter, so the reply for the incremented page is appended to the
     * rows already shown.
     */
    public void flashmore(){
        try {
            JSONObject jo = new JSONObject();
            jo.put("username",myapplication.getUsername());
            jo.put("memkey",myapplication.getKey());
            jo.put("page",page);
            String encodedData = Encrypt.encode(jo.toString());
            OkHttpUtils.Post(ShareListActivity.this, encodedData, ShareList.class, "member/invitelist", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * binds it to the main looper and the view updates below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(ShareListActivity.this, (String) msg.obj);
                    break;

                case 3:
                    // Both spinners are stopped whichever gesture started the request, since the
                    // reply does not say which one it was.
                    torvano_share_list_xlist.stopRefresh();
                    torvano_share_list_xlist.stopLoadMore();
                    torvano_share_list_xlist.setVisibility(View.VISIBLE);
                    torvano_share_list_xlist.setPullLoadEnable(true);
                    torvano_share_list_xlist.setFooterVis(View.VISIBLE);
                    // Kept so onLoadMore can compare page with the total reported by the latest
                    // reply.
                    shareList=(ShareList)msg.obj;

                    torvano_share_num.setText(shareList.getPage().getAllnum()+"");
                    // Example: total 3 and now 3 means the last page has arrived, so the load-more
                    // footer is hidden.
                    if(shareList.getPage().getTotal()==shareList.getPage().getNow()){
                        torvano_share_list_xlist.setPullLoadEnable(false);
                        torvano_share_list_xlist.setFooterVis(View.GONE);
                    }

                    if(shareList.getInvitelist().size()>0) {

                        if(listshare==null){
                            listshare=new ArrayList<Invitelist>();
                        }
                        // The first non-empty batch after start or refresh creates the adapter;
                        // later batches are appended to listshare and the adapter is told the data
                        // changed.
                        if(shareadapter==null){
                                listshare.addAll(shareList.getInvitelist());
                                shareadapter=new ShareListdapter(listshare,ShareListActivity.this);
                                torvano_share_list_xlist.setAdapter(shareadapter);
                        }else{
                                listshare.addAll(shareList.getInvitelist());
                                shareadapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty page also ends paging and tells the user there is no more data.
                        torvano_share_list_xlist.setPullLoadEnable(false);
                        torvano_share_list_xlist.setFooterVis(View.GONE);
                        Toast.makeText(ShareListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
    MyAPPlication myapplication;
    TextView torvano_share_num;
    XListView torvano_share_list_xlist;
    ShareList shareList;
    private ShareListdapter shareadapter;
    List<Invitelist> listshare;
    /**
     * 1-based page sent with every request; onRefresh resets it to 1 and onLoadMore raises it by
     * one.
     */
    int page = 1;
    @Override
    public void onRefresh() {
        page = 1;
        torvano_share_list_xlist .setPullLoadEnable(true);
        torvano_share_list_xlist.setFooterVis(View.VISIBLE);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        torvano_share_list_xlist.setRefreshTime(date);
        flash();
    }

    @Override
    public void onLoadMore() {

        if (shareList == null) {
            torvano_share_list_xlist.stopLoadMore();
            return;
        }
        // Relies on shareList from an earlier reply for the page total. Example: page 2 of total 2
        // stops with a toast, while page 1 of total 3 moves to page 2 and requests it.
        if (page >=shareList.getPage().getTotal()) {
            torvano_share_list_xlist.setPullLoadEnable(false);
            torvano_share_list_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(this,"没有更多数据了");
        } else {
            page++;
            flashmore();
        }
    }
}
