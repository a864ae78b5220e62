/*
 * The user's own deduction vouchers (我的抵扣券). initData posts the encoded username and memkey to
 * welfare/myvoucherlist; the reply (what 2) is a UserDikouquan whose voucherlist fills the list
 * through MyDikouquanadapter, which shows each voucher's state (1 立即使用, 2 已使用, 3 已过期).
 * Tapping the button of a usable voucher opens the recharge centre, where vouchers are spent; the
 * rule link opens DiKouShuoMingActivity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyDikouquanadapter;
import com.torvano.gameapp.platform.model.UserDikouquan;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 我的抵扣券activity
 */
public class MyDiKouQuanActivity extends MyBaseActivity {

    private ListView torvano_my_dikouquan_list;
    private TextView torvano_my_dikouquan_empty;
    private TextView torvano_my_dikouquan_rule;
    private MyDikouquanadapter adapter;
    /**
     * The adapter's rows; onDeleteClick uses the position the adapter reports to read a voucher
     * from this list.
     */
    private List<Voucher> list = new ArrayList<>();
    MyAPPlication myapplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dikouquan);
        // Must be set before initData, which reads the username and memkey from it.
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // startJoinParamActivity and jump copy this value as the fromTitle extra into both screens
        // opened from here.
        fromTitle = "我的抵扣券";
        // No custom back listener is given, so the title bar's back button finishes the screen.
        initActionBar(true, "我的抵扣券", null);
        torvano_my_dikouquan_list = (ListView) findViewById(R.id.torvano_my_dikouquan_list);
        torvano_my_dikouquan_empty = (TextView) findViewById(R.id.torvano_my_dikouquan_empty);
        torvano_my_dikouquan_rule = (TextView) findViewById(R.id.torvano_my_dikouquan_rule);
        adapter = new MyDikouquanadapter(list, this);
        // The adapter calls this for every row button, whatever the voucher's state.
        adapter.setOnItemDeleteClickListener(new MyDikouquanadapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                // A position outside the current list is ignored rather than throwing
                // IndexOutOfBoundsException.
                if (i < 0 || i >= list.size()) {
                    return;
                }
                // Each check compares against a literal, so a null state or any value other than
                // 1, 2 or 3 does nothing on a tap.
                if ("1".equals(list.get(i).getVoucher_state())) {
                    // For a usable voucher, the recharge centre opens with "我的抵扣券" as its
                    // fromTitle extra.
                    startJoinParamActivity(new Intent(MyDiKouQuanActivity.this, ReChargeCenterActivity.class));
                } else if ("2".equals(list.get(i).getVoucher_state())) {
                    ToastUtil.showText(MyDiKouQuanActivity.this, "该抵扣券已使用");
                } else if ("3".equals(list.get(i).getVoucher_state())) {
                    ToastUtil.showText(MyDiKouQuanActivity.this, "该抵扣券已过期");
                }
            }
        });
        torvano_my_dikouquan_list.setAdapter(adapter);
        // The ListView shows this label while the list has no rows: before the reply, and after
        // what 8 or a missing voucherlist.
        torvano_my_dikouquan_list.setEmptyView(torvano_my_dikouquan_empty);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            JSONObject json = new JSONObject();
            json.put("username", myapplication.getUsername());
            // The request JSON is {username, memkey}, encoded by Encrypt.encode before it is
            // posted.
            json.put("memkey", myapplication.getKey());
            String data = Encrypt.encode(json.toString());
            // OkHttpUtils.Post reports through handler, and 2 is the what code given for the
            // parsed UserDikouquan.
            OkHttpUtils.Post(this, data, UserDikouquan.class, "welfare/myvoucherlist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_my_dikouquan_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule page, which gets "我的抵扣券" as its fromTitle extra.
                jump(DiKouShuoMingActivity.class);
            }
        });
    }

    /**
     * what 2 carries the parsed UserDikouquan, 8 an empty list, 1 the server's message and 10 a
     * timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    UserDikouquan userDikouquan = (UserDikouquan) msg.obj;
                    // Clearing before the null checks means a null reply or a null voucherlist
                    // shows the empty label instead of old vouchers.
                    list.clear();
                    if (userDikouquan != null && userDikouquan.getVoucherlist() != null) {
                        list.addAll(userDikouquan.getVoucherlist());
                    }
                    // The adapter was built over this same list, so a notify is enough to redraw
                    // the rows.
                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // For what 1, msg.obj is the server's message string, shown as a toast while
                    // the list is left as it was.
                    ToastUtil.showText(MyDiKouQuanActivity.this, (String) msg.obj);
                    break;
                case 10:
                    // A timeout only shows a toast; the list keeps whatever it held before.
                    ToastUtil.showText(MyDiKouQuanActivity.this, "网络不稳定请求超时!");
                    break;
                default:
                    break;
            }
        }
    };
}
