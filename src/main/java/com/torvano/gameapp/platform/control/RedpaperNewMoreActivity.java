/*
 * Lists, page by page, the users of one red-packet event whose id arrives as the "data" extra of
 * the starting Intent. The first load and each load-more both post the encrypted username, member
 * key, event id and page to redpacket/getredpacketuser. The handler receives every reply as what 3
 * and appends its rows to listuser. getUserList clears the list and adapter first so the next
 * reply starts fresh, while getUserListmore keeps them. page, redPaperGetlist and the XListView
 * footer state are shared between the pull callbacks and the handler.
 */
package com.torvano.gameapp.platform.control;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.OpenUserListNewadapter;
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

public class RedpaperNewMoreActivity extends MyBaseActivity implements XListView.IXListViewListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    /**
     * Replaced in onCreate by the "data" extra and sent as eventid in every request.
     */
    String eventid="";
    private XListView torvano_redpapermore_xlist;
    MyAPPlication myAPPlication;
    // 当前页
    int page = 1;
    /**
     * Rows shown by the adapter, which holds this same list, so later pages are added to it and
     * announced with notifyDataSetChanged.
     */
    List<Redpacketlist> listuser;
    OpenUserListNewadapter openUserListadapter;
    /**
     * Last reply received; onLoadMore compares page with the total page count it carries.
     */
    RedPaperGetlist redPaperGetlist;
    /**
     * Main-thread receiver for request results: what 1 carries a text to toast, and what 3 a
     * parsed page of users.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedpaperNewMoreActivity.this, (String) msg.obj);
                    break;
                case 3:
                    // A reply for a page beyond the current one belongs to an earlier load-more
                    // that a refresh has since replaced, so it is ignored.
                    if (((RedPaperGetlist) msg.obj).getPage().getNow() > page) {
                        break;
                    }
                    // Each reply ends any refresh or load-more animation and first re-enables
                    // loading more; the checks below turn it off again when no further page
                    // exists.
                    torvano_redpapermore_xlist.stopRefresh();
                    torvano_redpapermore_xlist.stopLoadMore();
                    torvano_redpapermore_xlist.setVisibility(View.VISIBLE);
                    torvano_redpapermore_xlist.setPullLoadEnable(true);
                    torvano_redpapermore_xlist.setFooterVis(View.VISIBLE);

                    redPaperGetlist = (RedPaperGetlist) msg.obj;
                    // When the reply's current page equals the total, for example page 3 of 3, the
                    // last page has arrived, so load-more is disabled and the footer hidden.
                    if (redPaperGetlist.getPage().getTotal() == redPaperGetlist.getPage().getNow()) {
                        torvano_redpapermore_xlist.setPullLoadEnable(false);
                        torvano_redpapermore_xlist.setFooterVis(View.GONE);
                    }
                    if (redPaperGetlist.getRedpacketlist().size() > 0) {
                        // listuser is null after getUserList, so the first page rebuilds both the
                        // list and the adapter.
                        if (listuser == null) {
                            listuser = new ArrayList<>();
                        }
                        if (openUserListadapter == null) {
                            listuser.addAll(redPaperGetlist.getRedpacketlist());
                            openUserListadapter = new OpenUserListNewadapter(listuser,RedpaperNewMoreActivity.this);
                            torvano_redpapermore_xlist.setAdapter(openUserListadapter);
                        } else {
                            listuser.addAll(redPaperGetlist.getRedpacketlist());
                            openUserListadapter.notifyDataSetChanged();
                        }

                    } else {
                        // An empty page also disables loading more and shows a "no more data"
                        // toast; an empty first page replaces the rows shown before.
                        if (openUserListadapter == null) {
                            listuser = new ArrayList<>();
                            openUserListadapter = new OpenUserListNewadapter(listuser,RedpaperNewMoreActivity.this);
                            torvano_redpapermore_xlist.setAdapter(openUserListadapter);
                        }
                        torvano_redpapermore_xlist.setPullLoadEnable(false);
                        torvano_redpapermore_xlist.setFooterVis(View.GONE);
                        Toast.makeText(RedpaperNewMoreActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    break;

            }
        }


    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_redpapermore);
        ButterKnife.bind(this);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // The event id must be read before initData, which sends it in the first request.
        eventid = getIntent().getStringExtra("data");
	    initUI();
        initData();
        setListener();
    }

    /**
     * 初始化控件
     */
    public void initUI() {
        super.initUI();
        tvLeftText.setTextColor(getIntColor(R.color.white));
        fromTitle = getString(R.string.all_redpage_score);
        layoutTitleRoot.setBackgroundResource(R.color.redpaper_title);
        tvTitle.setText(fromTitle);
        ivBack.setImageResource(R.drawable.white_back);
        tvTitle.setTextColor(getIntColor(R.color.white));
        torvano_redpapermore_xlist = (XListView) findViewById(R.id.torvano_redpapermore_xlist);


        // From API 23 (M) the status bar icons are drawn dark; from API 21 (Lollipop) the bar
        // takes the red-packet title colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//status bar icon用深色
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //控制状态栏颜色
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.redpaper_title));
        }
    }

    public void initData() {
        super.initData();
        // The activity itself receives the XListView's refresh and load-more callbacks.
        torvano_redpapermore_xlist.setXListViewListener(this);
        torvano_redpapermore_xlist.setPullLoadEnable(true);
        torvano_redpapermore_xlist.setFooterVis(View.VISIBLE);
        getUserList();
    }

    public void setListener() {
        super.setListener();
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1, shows the current time as the last refresh time, and
        // reloads from scratch through getUserList.
        page = 1;
        torvano_redpapermore_xlist.setPullLoadEnable(true);
        torvano_redpapermore_xlist.setFooterVis(View.VISIBLE);
        torvano_redpapermore_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        getUserList();
    }

    @Override
    public void onLoadMore() {

        // Compares page with the total from the last reply. With page 2 and total 2, loading stops
        // with a toast; with page 1 and total 2, page becomes 2 and that page is requested.
        if (redPaperGetlist == null) {
            torvano_redpapermore_xlist.stopLoadMore();
            return;
        }
        if (page >= redPaperGetlist.getPage().getTotal()) {
            torvano_redpapermore_xlist.setPullLoadEnable(false);
            torvano_redpapermore_xlist.setFooterVis(View.GONE);
            ToastUtil.showText(RedpaperNewMoreActivity.this, "没有更多数据了");
        } else {
            page++;
            getUserListmore();
        }
    }
    public void getUserList() {
        // Dropping the list and adapter here makes the handler build a new adapter for the first
        // reply, replacing any rows shown before.
        listuser = null;
        openUserListadapter = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myAPPlication.getUsername());
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("eventid", eventid);
            jsonObject.put("page", page);
            // The JSON is encrypted as one string before posting; the log line prints only the
            // event id and page.
            String encodedData = Encrypt.encode(jsonObject.toString());
            Log.e("phone", "eventid=" + eventid + " page=" + page);
            OkHttpUtils.Post(RedpaperNewMoreActivity.this, encodedData, RedPaperGetlist.class, "redpacket/getredpacketuser", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends the same request as getUserList but keeps the list and adapter, so the handler appends
     * the new page to the rows already shown.
     */
    public void getUserListmore() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myAPPlication.getUsername());
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("eventid", eventid);
            jsonObject.put("page", page);
            String encodedData = Encrypt.encode(jsonObject.toString());
            Log.e("phone", "eventid=" + eventid + " page=" + page);
            OkHttpUtils.Post(RedpaperNewMoreActivity.this, encodedData, RedPaperGetlist.class, "redpacket/getredpacketuser", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound to the back layout and the title; only back acts, by finishing the activity.
     */
    @OnClick({R.id.layout_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }

}
