/*
 * Shows a wallet balance and a paged money ledger in an XListView by running a fixed two-step
 * request chain. initData posts the encoded username and memkey to auth/islogin, and the Wallet
 * reply arrives on handler as what 3. That branch fills the balance and frozen-amount views,
 * attaches the list's pull listener and posts the current page to wallet/moneyloglist. That reply
 * arrives as what 2 and is appended to the shared list. onRefresh and onLoadMore only adjust page
 * and list and then restart the chain from initData, so every page fetch re-reads the wallet
 * first.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Build;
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
import com.torvano.gameapp.platform.adapter.MoneyDetaileAdapter;
import com.torvano.gameapp.platform.model.Money;
import com.torvano.gameapp.platform.model.Moneyloglist;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StatusBarCompat;
import com.torvano.gameapp.platform.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDetailedActivity extends MyBaseActivity implements XListView.IXListViewListener {

    private XListView amd_xlist;
    /**
     * Ledger entries gathered across pages; null means no page has arrived since the last refresh,
     * and the what-2 branch creates it on demand.
     */
    List<Money> list;
    MoneyDetaileAdapter adapter;

    private LinearLayout money_detailed_remainder_lin;
    private LinearLayout money_detailed_freeze_lin;
    private TextView money_detailed_remainder;
    private TextView money_detailed_freeze;
    private LinearLayout money_detailed_recharge;
    private RelativeLayout action_bar_relative;
    private TextView actionbar_text;

    String money;
    String money_freeze;
    MyAPPlication myapplication;
    /**
     * One-based page number sent with the ledger request; onRefresh resets it to 1 and onLoadMore
     * raises it before the chain runs again.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_money);
        // The application object supplies the username and key placed in every request body.
        myapplication = (MyAPPlication) getApplicationContext();
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        money_freeze= intent.getStringExtra("money_freeze");
        // Views must be bound before initData writes to actionbar_text and action_bar_relative,
        // and before any reply reaches the handler.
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
        amd_xlist = (XListView) findViewById(R.id.amd_xlist);
        money_detailed_remainder_lin = (LinearLayout) findViewById(R.id.money_detailed_remainder_lin);
        money_detailed_freeze_lin = (LinearLayout) findViewById(R.id.money_detailed_freeze_lin);
        money_detailed_remainder = (TextView) findViewById(R.id.money_detailed_remainder);
        money_detailed_freeze = (TextView) findViewById(R.id.money_detailed_freeze);
        money_detailed_recharge = (LinearLayout) findViewById(R.id.money_detailed_recharge);
        action_bar_relative = (RelativeLayout) findViewById(R.id.action_bar_relative);
        actionbar_text = (TextView) findViewById(R.id.actionbar_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The light-status-bar flag, which darkens the status bar icons, is applied only on API 23
        // (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //两句合用可以改变状态栏文字颜色成暗色和默认
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs on every resume, so the status bar colour is set again after returning from
        // RechargeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.compat(this,getResources().getColor(R.color.torvano_main_color));
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        actionbar_text.setTextColor(getResources().getColor(R.color.text_color));
        action_bar_relative.setBackgroundColor(getResources().getColor(R.color.green));
        initActionBar(true, "米币明细", null);
        //判断是否登录成功
        JSONObject object = new JSONObject();
        try {
            object.put("username", myapplication.getUsername());
            object.put("memkey", myapplication.getKey());
            // The JSON text is passed through Encrypt.encode before posting; if put throws, the
            // exception is only logged, no request is sent and the screen stays empty.
            String encodedData = Encrypt.encode(object.toString());
            // The reply comes back as what 3, which alone starts the ledger request; a reply with
            // any other code ends the chain without loading the ledger.
            OkHttpUtils.Post(MoneyDetailedActivity.this, encodedData, Wallet.class, "auth/islogin", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Last wallet reply, assigned in the what-3 branch.
     */
    Wallet wallet;

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        super.setListener();
        money_detailed_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MoneyDetailedActivity.this, RechargeActivity.class);
                intent.putExtra("source",1);
                startActivity(intent);
            }
        });
    }

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so every
     * view update below runs on the main thread; msg.what selects the branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    Toast.makeText(MoneyDetailedActivity.this, s, Toast.LENGTH_SHORT).show();
                    if (page > 1) {
                        page--;
                    }
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    break;
                case 2:
                    Moneyloglist moneyloglist = (Moneyloglist) msg.obj;
                    // A null or empty page counts as the end of the ledger; for example, if page 3
                    // returns zero entries, load-more is switched off and no further pages are
                    // requested.
                    boolean hasEntries = moneyloglist != null && moneyloglist.getMoneylist().size() != 0;
                    if (hasEntries) {
                        if (list == null) {
                            list = new ArrayList<>();
                            Log.e("listweikong", "listweinull");
                        }
                        list.addAll(moneyloglist.getMoneylist());
                        // A new adapter over the whole list is set after each page, so every row
                        // is rebuilt, not only the appended ones.
                        adapter = new MoneyDetaileAdapter(list, MoneyDetailedActivity.this);
                        amd_xlist.setAdapter(adapter);
                    } else {
                        amd_xlist.setPullLoadEnable(false);
                        amd_xlist.setFooterVis(View.GONE);
                        Toast.makeText(MoneyDetailedActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    // Both spinners are stopped on every path, because this branch answers both a
                    // refresh and a load-more.
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    break;
                case 3:
                    wallet = (Wallet) msg.obj;
                    // This is a plain string comparison, so only the exact text "0.00" hides the
                    // frozen row, while "0" leaves it visible; no branch makes the row visible
                    // again.
                    if (wallet.getMoney_freeze().equals("0.00")){
                        money_detailed_freeze_lin.setVisibility(View.GONE);
                    }
                    money_detailed_remainder.setText(wallet.getMoney());
                    money_detailed_freeze.setText(wallet.getMoney_freeze());
                    // The pull listener is attached only here, so refresh and load-more gestures
                    // do nothing until the first wallet reply; turning load-more back on also
                    // clears an earlier end-of-list state after a refresh.
                    amd_xlist.setXListViewListener(MoneyDetailedActivity.this);
                    amd_xlist.setPullLoadEnable(true);
                    amd_xlist.setFooterVis(View.VISIBLE);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("username", myapplication.getUsername());
                        object.put("memkey", myapplication.getKey());
                        // page is read when this request is sent; after one onLoadMore it is 2, so
                        // the second page is fetched and appended.
                        object.put("page", page);
                        String encodedData = Encrypt.encode(object.toString());
                        OkHttpUtils.Post(MoneyDetailedActivity.this, encodedData, Moneyloglist.class, "wallet/moneyloglist", handler, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:

                    Toast.makeText(MoneyDetailedActivity.this,"网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    if (page > 1) {
                        page--;
                    }
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    break;
                // obj holds a String here; load-more and the footer are turned off and both
                // spinners stopped, as in the empty-page case.
                case 8:
                    amd_xlist.setPullLoadEnable(false);
                    amd_xlist.setFooterVis(View.GONE);
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    String message = (String) msg.obj;
                    Toast.makeText(MoneyDetailedActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onRefresh() {
        // Clearing list makes the next what-2 reply start a fresh list instead of appending to the
        // old entries.
        page = 1;
        list = null;
        amd_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        initData();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the chain restarts but is only read in the what-3 branch; for
        // example, 1 becomes 2 and the ledger request then asks for page 2.
        page++;
        initData();

    }
}
