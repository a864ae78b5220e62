/*
 * The user's game vouchers (代金券): one row per game with the amount held for it. The title bar is
 * bound by MyDaiJinQuanActivity_ViewBinding; the list is found by id. initData posts
 * the encoded username and memkey to wallet/miblist, and the DaiJinQList reply (what 2) fills the
 * list through DaiJinQListdapter. The record link opens DaiJinQuanRecordActivity (wallet/mibchangelist).
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.DaiJinQListdapter;
import com.torvano.gameapp.platform.model.DaiJinQ;
import com.torvano.gameapp.platform.model.DaiJinQList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 我的代金券activity
 */
public class MyDaiJinQuanActivity extends MyBaseActivity {

    /**
     * ButterKnife fills these three title bar views during bind in onCreate, and initUI sets their
     * text.
     */
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ListView torvano_daijinquan_list;
    private TextView torvano_daijinquan_empty;
    private TextView torvano_daijinquan_record;
    /**
     * Built in initUI over the list field, which the handler clears and refills in place before
     * each notifyDataSetChanged.
     */
    private DaiJinQListdapter adapter;
    private List<DaiJinQ> list = new ArrayList<>();
    /**
     * Application object, set in onCreate before initData reads the username and memkey from it.
     */
    MyAPPlication myapplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_daijinquan);
        // Binding must come before initUI, which writes to the bound title views; myapplication
        // must be set before initData reads it.
        ButterKnife.bind(this);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Kept in fromTitle so jump passes "我的代金券" on to DaiJinQuanRecordActivity as its fromTitle
        // extra.
        fromTitle = "我的代金券";
        tvLeftText.setText(getLeftText());
        tvTitle.setText("我的代金券");
        torvano_daijinquan_list = (ListView) findViewById(R.id.torvano_daijinquan_list);
        torvano_daijinquan_empty = (TextView) findViewById(R.id.torvano_daijinquan_empty);
        torvano_daijinquan_record = (TextView) findViewById(R.id.torvano_daijinquan_record);
        adapter = new DaiJinQListdapter(list, this);
        torvano_daijinquan_list.setAdapter(adapter);
        // The ListView shows this label whenever the adapter has no rows: before the reply
        // arrives, and after an empty or missing miblist.
        torvano_daijinquan_list.setEmptyView(torvano_daijinquan_empty);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            JSONObject json = new JSONObject();
            // The request JSON is {username, memkey}, and Encrypt.encode turns it into the single
            // string that is posted.
            json.put("username", myapplication.getUsername());
            json.put("memkey", myapplication.getKey());
            String data = Encrypt.encode(json.toString());
            // OkHttpUtils.Post answers through handler; 2 is the what code given for a parsed
            // reply, and the handler's other cases cover the remaining outcomes.
            OkHttpUtils.Post(this, data, DaiJinQList.class, "wallet/miblist", handler, 2);
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is posted and the list keeps its empty label.
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_daijinquan_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(DaiJinQuanRecordActivity.class);
            }
        });
    }

    /**
     * what 2 carries the parsed DaiJinQList, 8 an empty list, 1 the server's message and 10 a
     * timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    DaiJinQList daiJinQList = (DaiJinQList) msg.obj;
                    // The list is cleared first, so a null reply or a null miblist leaves it empty
                    // and shows the empty label rather than old rows.
                    list.clear();
                    if (daiJinQList != null && daiJinQList.getMiblist() != null) {
                        list.addAll(daiJinQList.getMiblist());
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // For what 1, msg.obj is the server's message text, shown as a toast without
                    // touching the list.
                    ToastUtil.showText(MyDaiJinQuanActivity.this, (String) msg.obj);
                    break;
                case 10:
                    ToastUtil.showText(MyDaiJinQuanActivity.this, "网络不稳定请求超时!");
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
