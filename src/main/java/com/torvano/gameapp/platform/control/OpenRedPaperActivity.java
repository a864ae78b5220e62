/*
 * Shows the result of opening a red packet passed in the "openRedPaper" extra. If nothing was won,
 * a no-money panel is shown. Otherwise the amount, the open time and the validity range are shown.
 * Below it is a paged list of users who received packets in the same event. List requests post an
 * encoded JSON body through OkHttpUtils.Post and reply to the handler with code 3; code 1 carries
 * text to toast. The fields page, listuser, openUserListadapter and the last reply redPaperGetlist
 * are shared by onRefresh, onLoadMore and the handler. initUI must run before initData, which uses
 * the views it finds.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.OpenUserListadapter;
import com.torvano.gameapp.platform.model.OpenRedPaper;
import com.torvano.gameapp.platform.model.RedPaperGetlist;
import com.torvano.gameapp.platform.model.Redpacketlist;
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

public class OpenRedPaperActivity extends MyBaseActivity implements XListView.IXListViewListener{
    private RelativeLayout torvano_open_nomoney;
    private LinearLayout torvano_open_succ;
    private TextView torvano_openend_money,torvano_redpaper_open_share,torvano_openend_goto_ex,torvano_red_paper_opentime,torvano_red_paper_validity;
    /**
     * Read from the intent in onCreate. It must be present, because initData and both list
     * requests read it without a check.
     */
    OpenRedPaper openRedPaper;
    private XListView torvano_open_xlist;
    MyAPPlication myAPPlication;
    /**
     * The last list reply. onLoadMore reads its total page count, so at least one reply must have
     * arrived before a load-more.
     */
    RedPaperGetlist redPaperGetlist;
    /**
     * The page sent by the next request: reset to 1 by onRefresh and raised by onLoadMore.
     */
    int page=1;
    /**
     * Collects rows across pages. getUserList sets it and the adapter to null so the next reply
     * starts a fresh list.
     */
    List<Redpacketlist> listuser;
    OpenUserListadapter openUserListadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_open);
        openRedPaper = (OpenRedPaper) getIntent().getSerializableExtra("openRedPaper");
        myAPPlication=(MyAPPlication)getApplicationContext();
        initUI();
        initData();
        setListener();

    }

    /**
     * 初始化控件
     */
    @Override
    public void initUI() {
        super.initUI();

        torvano_openend_money=(TextView)findViewById(R.id.torvano_openend_money);
        torvano_redpaper_open_share=(TextView)findViewById(R.id.torvano_redpaper_open_share);
        torvano_openend_goto_ex=(TextView)findViewById(R.id.torvano_openend_goto_ex);
        torvano_red_paper_opentime=(TextView)findViewById(R.id.torvano_red_paper_opentime);
        torvano_red_paper_validity=(TextView)findViewById(R.id.torvano_red_paper_validity);
        torvano_open_nomoney=(RelativeLayout) findViewById(R.id.torvano_open_nomoney);
        torvano_open_succ=(LinearLayout)findViewById(R.id.torvano_open_succ);
        torvano_open_xlist=(XListView)findViewById(R.id.torvano_open_xlist);

    }

    /**
     * Starts a fresh first-style load. Clearing the list and adapter makes the handler build a new
     * adapter instead of appending. The reply arrives on the handler with code 3.
     */
    public void getUserList(){
         listuser=null;
         openUserListadapter=null;
         JSONObject requestJson = null;
         try {
             requestJson = new JSONObject();
             requestJson.put("username", MyAPPlication.getUsername());
             requestJson.put("memkey", MyAPPlication.getKey());
             requestJson.put("eventid", openRedPaper.getEventid());
             requestJson.put("page", page);
             // The JSON text is passed through Encrypt.encode before posting, so the server
             // receives the encoded form, not raw JSON.
             String encodedData = Encrypt.encode(requestJson.toString());
             OkHttpUtils.Post(this, encodedData, RedPaperGetlist.class, "redpacket/getredpacketuser", handler, 3);
       } catch (JSONException e) {
               e.printStackTrace();
         }
    }
    /**
     * Sends the same request as getUserList but keeps the list and adapter, so the handler appends
     * the new page to the rows already shown.
     */
    public void getUserListmore(){
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject();
            requestJson.put("username", MyAPPlication.getUsername());
            requestJson.put("memkey", MyAPPlication.getKey());
            requestJson.put("eventid", openRedPaper.getEventid());
            requestJson.put("page", page);
            String encodedData = Encrypt.encode(requestJson.toString());
            OkHttpUtils.Post(this, encodedData, RedPaperGetlist.class, "redpacket/getredpacketuser", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "限时抢红包", null);
        torvano_open_xlist.setXListViewListener(this);
        torvano_open_xlist.setPullLoadEnable(true);
        // The footer is shown and hidden together with enabling and disabling pull-load throughout.
        torvano_open_xlist.setFooterVis(View.VISIBLE);


        // Compares the money text exactly with "0". A value such as "0.00" would therefore show
        // the success panel with that amount.
        if ("0".equals(openRedPaper.getMoney())){
            torvano_open_nomoney.setVisibility(View.VISIBLE);
            torvano_open_succ.setVisibility(View.GONE);
        }else{
            torvano_open_nomoney.setVisibility(View.GONE);
            torvano_open_succ.setVisibility(View.VISIBLE);
            torvano_openend_money.setText(openRedPaper.getMoney());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Start and end times are seconds since the epoch, multiplied by 1000 to get
            // milliseconds; for example "1500000000" becomes 1500000000000. Non-numeric text makes
            // Long.valueOf throw a NumberFormatException.
            Date aStartTime = new Date(Long.valueOf(openRedPaper.getStart_time()) * 1000);
            Date aEndTime = new Date(Long.valueOf(openRedPaper.getEnd_time()) * 1000);
            torvano_red_paper_opentime.setText(sdf.format(aStartTime));
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // The validity line uses a date-only format, so the hours and minutes of both ends are
            // dropped.
            torvano_red_paper_validity.setText("有效期： "+sdf2.format(aStartTime)+"至"+sdf2.format(aEndTime));
        }
        // The user list is loaded in both branches, whether or not money was won.
        getUserList();
    }


    /**
     * 初始化监听事件
     */
    @Override
    public void setListener() {
        super.setListener();
        torvano_redpaper_open_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              jump(RedPaperShareActivity.class);
            }
        });
        torvano_openend_goto_ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 jump(RedPaperActivity.class);
            }
        });
    }


    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 carries a String to toast, code 3 carries a RedPaperGetlist reply, and code 8
            // and any other code are ignored.
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(OpenRedPaperActivity.this,(String) msg.obj);
                    break;
                case 3:
                    // A reply for a page beyond the current one belongs to an earlier load-more
                    // that a refresh has since replaced, so it is ignored.
                    if (((RedPaperGetlist) msg.obj).getPage().getNow() > page) {
                        break;
                    }
                    // Both indicators are stopped because code 3 answers refresh and load-more
                    // alike.
                    torvano_open_xlist.stopRefresh();
                    torvano_open_xlist.stopLoadMore();
                    torvano_open_xlist.setVisibility(View.VISIBLE);
                    torvano_open_xlist.setPullLoadEnable(true);
                    torvano_open_xlist.setFooterVis(View.VISIBLE);
                    redPaperGetlist=(RedPaperGetlist)msg.obj;
                    // When the current page equals the total, this is the last page, so pull-load
                    // is disabled and the footer hidden, even though rows are still added below.
                    if (redPaperGetlist.getPage().getTotal()==redPaperGetlist.getPage().getNow()){
                        torvano_open_xlist.setPullLoadEnable(false);
                        torvano_open_xlist.setFooterVis(View.GONE);
                   }
                     // An empty page also ends loading, and shows a toast saying there is no more
                     // data.
                     if (redPaperGetlist.getRedpacketlist().size()>0){
                         if (listuser ==null){
                             listuser=new ArrayList<>();
                         }
                             // A null adapter means getUserList ran, so a new adapter is attached.
                             // Example: a refresh returns 10 rows, giving a new list of 10. A
                             // load-more returns 10 more, so the same list grows to 20 and
                             // notifyDataSetChanged redraws it.
                             if (openUserListadapter ==null){
                                 listuser.addAll(redPaperGetlist.getRedpacketlist());
                                 openUserListadapter=new OpenUserListadapter(listuser,OpenRedPaperActivity.this);
                                 torvano_open_xlist.setAdapter(openUserListadapter);
                              }else{
                                 listuser.addAll(redPaperGetlist.getRedpacketlist());
                                 openUserListadapter.notifyDataSetChanged();
                              }
                         }else{
                         if (openUserListadapter ==null){
                             listuser=new ArrayList<>();
                             openUserListadapter=new OpenUserListadapter(listuser,OpenRedPaperActivity.this);
                             torvano_open_xlist.setAdapter(openUserListadapter);
                         }
                         torvano_open_xlist.setPullLoadEnable(false);
                         torvano_open_xlist.setFooterVis(View.GONE);
                         Toast.makeText(OpenRedPaperActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                          }
                    break;
                case 8:
                     break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        Log.e("1111", "---------------");
          // Page is reset before getUserList, which also clears the list, so the reply replaces
          // the rows instead of appending to them.
          page=1;
          torvano_open_xlist.setPullLoadEnable(true);
          torvano_open_xlist.setFooterVis(View.VISIBLE);
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          torvano_open_xlist.setRefreshTime(format.format(new Date()));
          getUserList();
    }

    @Override
    public void onLoadMore() {
        // Uses the total from the last reply. Example: with page 2 and a total of 3, page becomes
        // 3 and is requested. With page 3 and a total of 3, loading stops and the toast is shown.
        if (redPaperGetlist ==null){
            torvano_open_xlist.stopLoadMore();
            return;
        }
        if (page >=redPaperGetlist.getPage().getTotal()){
            torvano_open_xlist.setPullLoadEnable(false);
            torvano_open_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(OpenRedPaperActivity.this,"没有更多数据了");
       }else{
            page++;
            getUserListmore();
       }
    }
}
