/*
 * Shows a paged list of invited users fetched from the member/invitelist endpoint, with
 * pull-to-refresh and load-more. getList and getListmore send the same encrypted request for the
 * current page, and the replies arrive on handler, which appends each page to listshare. getList
 * first nulls the list and the adapter, so the next reply rebuilds them, while getListmore keeps
 * both and appends. page is shared state: onRefresh resets it to 1, onLoadMore advances it, and
 * the page info in the latest shareList decides when loading stops.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CashinFrendeListdapter;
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

public class CashiinFriendActivity extends MyBaseActivity  implements  XListView.IXListViewListener{
    private XListView torvano_acu_xlist;
    private ImageView torvano_acu_noshuju;
    MyAPPlication myAPPlication;
    CashinFrendeListdapter cashinFrendeListdapter;
    ShareList shareList;
    /**
     * The page to request. It starts at 1, moves up only in onLoadMore and goes back to 1 in
     * onRefresh.
     */
    int page = 1;
    /**
     * The rows shown by the adapter. The adapter is given this same list instance, so appending
     * here and calling notifyDataSetChanged updates the view.
     */
    List<Invitelist> listshare;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_user);
        myAPPlication = (MyAPPlication)getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_acu_xlist = (XListView)findViewById(R.id.torvano_acu_xlist);
        torvano_acu_noshuju = (ImageView)findViewById(R.id.torvano_acu_noshuju);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true,"召集列表",null);
        torvano_acu_xlist.setXListViewListener(this);
        torvano_acu_xlist.setPullLoadEnable(true);
        torvano_acu_xlist.setFooterVis(View.VISIBLE);
        getList();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    public void getList(){
        // Nulling both makes handler build a new list and a new adapter for this reply. This is
        // how a refresh replaces the old rows instead of appending to them.
        listshare = null;
        cashinFrendeListdapter = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username",myAPPlication.getUsername());
            jsonObject.put("memkey",myAPPlication.getKey());
            jsonObject.put("page",page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            Log.e("phone","page=" + page);
            // handler's case 3 casts msg.obj to ShareList, which matches the ShareList.class
            // passed here.
            OkHttpUtils.Post(CashiinFriendActivity.this,encodedData, ShareList.class,"member/invitelist",handler,3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as getList but keeps listshare and the adapter, so the reply is
     * appended below the existing rows.
     */
    public void getListmore(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username",myAPPlication.getUsername());
            jsonObject.put("memkey",myAPPlication.getKey());
            jsonObject.put("page",page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            Log.e("phone","page=" + page);
            OkHttpUtils.Post(CashiinFriendActivity.this,encodedData, ShareList.class,"member/invitelist",handler,3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Case 8 hides the list and shows the empty-data image in its place.
                case 8:
                    torvano_acu_noshuju.setVisibility(View.VISIBLE);
                    torvano_acu_xlist.setVisibility(View.GONE);
                    break;
                case 3:
                    if (((ShareList) msg.obj).getPage().getNow()!=page){
                        break;
                    }
                    torvano_acu_noshuju.setVisibility(View.GONE);
                    torvano_acu_xlist.setVisibility(View.VISIBLE);
                    // Ends both the refresh and load-more states, whichever one started the
                    // request. It then re-enables loading before checking for the last page.
                    torvano_acu_xlist.stopRefresh();
                    torvano_acu_xlist.stopLoadMore();
                    torvano_acu_xlist.setVisibility(View.VISIBLE);
                    torvano_acu_xlist.setPullLoadEnable(true);
                    torvano_acu_xlist.setFooterVis(View.VISIBLE);
                    shareList = (ShareList) msg.obj;
                    // When the current page equals the total, for example page 3 of 3, loading
                    // more is disabled and the footer is hidden.
                    if (shareList.getPage().getTotal()==shareList.getPage().getNow()){
                        torvano_acu_xlist.setPullLoadEnable(false);
                        torvano_acu_xlist.setFooterVis(View.GONE);
                    }
                    if (shareList.getInvitelist().size()>0){

                        if (listshare==null){
                            listshare = new ArrayList<>();
                        }
                        // On the first reply after getList, the fresh list is wrapped in a new
                        // adapter that is set on the list. Later pages only append and notify.
                        if (cashinFrendeListdapter==null){
                            listshare.addAll(shareList.getInvitelist());
                            cashinFrendeListdapter = new CashinFrendeListdapter(listshare,CashiinFriendActivity.this);
                            torvano_acu_xlist.setAdapter(cashinFrendeListdapter);
                        }else{
                            listshare.addAll(shareList.getInvitelist());
                            cashinFrendeListdapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty page also ends loading and shows a toast, even if the page
                        // counters say more pages exist.
                        torvano_acu_xlist.setPullLoadEnable(false);
                        torvano_acu_xlist.setFooterVis(View.GONE);
                        Toast.makeText(CashiinFriendActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // Case 1 carries message text in msg.obj and shows it as a toast.
                    ToastUtil.showText(CashiinFriendActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        Log.e("1111","---------------");
        page = 1;
        torvano_acu_xlist.setPullLoadEnable(true);
        torvano_acu_xlist.setFooterVis(View.VISIBLE);
        // Stamps the refresh header with the current time in yyyy-MM-dd HH:mm:ss format before
        // reloading page 1.
        torvano_acu_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getList();
    }

    @Override
    public void onLoadMore() {
        // Compares with the total from the most recent reply. With page 2 and total 3, page
        // becomes 3 and page 3 is requested. With page 3 and total 3, no request is sent.
        if (shareList==null || page>=shareList.getPage().getTotal()){
            torvano_acu_xlist.setPullLoadEnable(false);
            torvano_acu_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(CashiinFriendActivity.this, "没有更多数据了");
        }else{
            page = page + 1;
            getListmore();
        }
    }
}
