/*
 * Shows commission figures and a paged commission log in an XListView through a two-step request
 * chain. initData posts the encoded username and memkey to auth/islogin, and the Wallet reply
 * (what 3) fills the cash, rate, total and withdrawable views. That branch then posts the current
 * page to wallet/cashloglist, whose reply (what 2) is appended to list. Four rows open other
 * screens through jump. Every handler message turns pull-to-refresh back on, which pairs with
 * onRefresh turning it off, so a second pull cannot start while a refresh waits for its first
 * reply.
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
import com.torvano.gameapp.platform.adapter.CashInIndexAdapter;
import com.torvano.gameapp.platform.model.MoneyT;
import com.torvano.gameapp.platform.model.MoneyloglistT;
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

public class MoneyTDetailedActivity extends MyBaseActivity implements XListView.IXListViewListener {

    private XListView amd_xlist;
    /**
     * Log entries gathered across pages; null after a refresh until the next what-2 reply creates
     * a new list.
     */
    List<MoneyT> list;
    CashInIndexAdapter adapter;
    /**
     * Most recent log page from the server, kept after the what-2 branch reads it.
     */
    MoneyloglistT cashlist;

    private TextView torvano_cash_in_dianwei;
    private TextView torvano_cash_in_money;
    private TextView torvano_cash_in_sum_money;
    private TextView torvano_cash_in_cash_money;


    private LinearLayout money_detailed_remainder_lin;
    private LinearLayout money_detailed_freeze_lin;
    private TextView money_detailed_remainder;
    private TextView money_detailed_freeze;
    private LinearLayout money_detailed_recharge;
    private RelativeLayout action_bar_relative;
    private TextView actionbar_text;
    private LinearLayout money_detailed_cish;

    private RelativeLayout torvano_cashin_member;
    private RelativeLayout torvano_cashin_record;
    private RelativeLayout torvano_cashin_record_que;

    String cash;
    String cash_freeze;
    MyAPPlication myapplication;
    /**
     * One-based page sent with the log request; reset to 1 by onRefresh and raised by onLoadMore.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detailed);
        // The application object supplies the username and key used in both request bodies.
        myapplication = (MyAPPlication) getApplicationContext();

        // Views are bound first because initData writes to the action bar views and setListener
        // attaches listeners to the row views.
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

        torvano_cash_in_dianwei = (TextView) findViewById(R.id.torvano_cash_in_dianwei);
        torvano_cash_in_money = (TextView) findViewById(R.id.torvano_cash_in_money);
        torvano_cash_in_sum_money = (TextView) findViewById(R.id.torvano_cash_in_sum_money);
        torvano_cash_in_cash_money = (TextView) findViewById(R.id.torvano_cash_in_cash_money);

        money_detailed_cish = (LinearLayout) findViewById(R.id.money_detailed_cish);
        action_bar_relative = (RelativeLayout) findViewById(R.id.action_bar_relative);
        actionbar_text = (TextView) findViewById(R.id.actionbar_text);

        torvano_cashin_member = (RelativeLayout) findViewById(R.id.torvano_cashin_member);
        torvano_cashin_record = (RelativeLayout) findViewById(R.id.torvano_cashin_record_rel);
        torvano_cashin_record_que = (RelativeLayout) findViewById(R.id.torvano_cashin_record_que);


    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "佣金", null);
        // Sets a green status bar on every call, without an API check, including each refresh and
        // load-more; on first start onResume runs afterwards and, on Lollipop and above, replaces
        // it with torvano_main_color.
        StatusBarCompat.compat(this, getResources().getColor(R.color.green));
        actionbar_text.setTextColor(getResources().getColor(R.color.text_color));
        action_bar_relative.setBackgroundColor(getResources().getColor(R.color.green));
        //判断是否登录成功
        JSONObject object = new JSONObject();
        try {
            object.put("username", myapplication.getUsername());
            object.put("memkey", myapplication.getKey());
            String encodedData = Encrypt.encode(object.toString());
            // The reply arrives as what 3, which alone sends the log request; any other reply code
            // ends the chain there.
            OkHttpUtils.Post(MoneyTDetailedActivity.this, encodedData, Wallet.class, "auth/islogin", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.compat(this, getResources().getColor(R.color.torvano_main_color));
        }
    }

    /**
     * Last wallet reply, assigned in the what-3 branch and read there for the four figures.
     */
    Wallet wallet;


    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        // Each row passes a target activity class to the base class's jump.
        torvano_cashin_record_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(CashinRuleActivity.class);
            }
        });
        torvano_cashin_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(CashInRecordActivity.class);//提现记录
            }
        });
        torvano_cashin_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(CashiinFriendActivity.class);
            }
        });
        super.setListener();
        money_detailed_cish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CashInActivity caps the amount at its "money" extra: the cash of the wallet reply.
                Intent intent = new Intent(MoneyTDetailedActivity.this, CashInActivity.class);
                intent.putExtra("money", wallet == null ? "0" : wallet.getCash());
                startJoinParamActivity(intent);//提现
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch for every message, including error and timeout codes, so
            // pull-to-refresh comes back after whichever reply first follows a refresh started in
            // onRefresh.
            amd_xlist.setPullRefreshEnable(true);

            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    if (page > 1) {
                        page--;
                    }
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    Toast.makeText(MoneyTDetailedActivity.this, s, Toast.LENGTH_SHORT).show();
                    break;
                case 2:

                    cashlist = (MoneyloglistT) msg.obj;
                    //判断cashlist中的list是否为空，如果不为空就添加到list里面
                    if (cashlist != null && (cashlist.getMoneylist().size() != 0)) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(cashlist.getMoneylist());
                        // A new adapter over the whole list is set after each page, so every row
                        // is rebuilt and not only the appended ones.
                        adapter = new CashInIndexAdapter(list, MoneyTDetailedActivity.this);
                        amd_xlist.setAdapter(adapter);
                    } else {
                        amd_xlist.setPullLoadEnable(false);
                        amd_xlist.setFooterVis(View.GONE);
                        Toast.makeText(MoneyTDetailedActivity.this, "没有更多数据了1", Toast.LENGTH_SHORT).show();
                    }
                    // Both spinners are stopped on every path, since this branch answers both a
                    // refresh and a load-more.
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    break;

                case 3:
                    wallet = (Wallet) msg.obj;
                    // The four views show the Wallet strings as given; the rate is shown after a
                    // fixed text prefix.
                    torvano_cash_in_cash_money.setText(wallet.getCash_money());
                    torvano_cash_in_dianwei.setText("当前点位" + wallet.getRate());
                    torvano_cash_in_money.setText(wallet.getCash());
                    torvano_cash_in_sum_money.setText(wallet.getAllcash());

                    // The pull listener is attached only here, so gestures do nothing until the
                    // first wallet reply; turning load-more back on also clears an end-of-list
                    // state after a refresh.
                    amd_xlist.setXListViewListener(MoneyTDetailedActivity.this);
                    amd_xlist.setPullLoadEnable(true);
                    amd_xlist.setFooterVis(View.VISIBLE);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("username", myapplication.getUsername());
                        object.put("memkey", myapplication.getKey());
                        // page is read when this request is sent, so a value raised by onLoadMore,
                        // such as 2, fetches and appends the second page.
                        object.put("page", page);
                        String encodedData = Encrypt.encode(object.toString());
                        OkHttpUtils.Post(MoneyTDetailedActivity.this, encodedData, MoneyloglistT.class, "wallet/cashloglist", handler, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:

                    if (page > 1) {
                        page--;
                    }
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    Toast.makeText(MoneyTDetailedActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                // obj holds a String; paging is shut off and both spinners are stopped before the
                // message is shown.
                case 8:
                    Log.e("phone", "走这");
                    amd_xlist.setPullLoadEnable(false);
                    amd_xlist.setFooterVis(View.GONE);
                    amd_xlist.stopRefresh();
                    amd_xlist.stopLoadMore();
                    String message = (String) msg.obj;
                    Toast.makeText(MoneyTDetailedActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing list makes the next what-2 reply start a new list instead of appending to the
        // old entries.
        list = null;
        // Stays off until the handler receives its next message, which in a successful chain is
        // the wallet reply, so repeated pulls cannot stack requests before then.
        amd_xlist.setPullRefreshEnable(false);
        amd_xlist.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        initData();
    }

    @Override
    public void onLoadMore() {
        // Load-more and the footer are turned back on before the request, and a later empty page
        // in what 2 turns them off again.
        amd_xlist.setPullLoadEnable(true);
        amd_xlist.setFooterVis(View.VISIBLE);
        // page is raised before the chain restarts; for example, 2 becomes 3, and the what-3
        // branch then asks wallet/cashloglist for page 3.
        page++;
        initData();
    }
}
