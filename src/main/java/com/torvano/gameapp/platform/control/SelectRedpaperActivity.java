/*
 * Lets the user pick red packets and returns their running total and ids to the caller. initData
 * posts the encrypted username and key to redpacket/memberredlist. handler's case 2 fills the list
 * and starts a fresh id list. Each item tap toggles selection in the adapter and adjusts sum and
 * redids. Submit hands both back with result code 1.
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
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyPaperEXAdapter;
import com.torvano.gameapp.platform.model.MyRedPaperList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRedpaperActivity extends MyBaseActivity {
    private MyAPPlication myapplication;
    private ListView torvano_acd_list;
    private TextView torvano_select_redpaper_submit;

    private MyRedPaperList myRedPaperList;
    private MyPaperEXAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myredpaper_select);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }


    @Override
    public void initUI() {
        super.initUI();
        torvano_acd_list = (ListView) findViewById(R.id.torvano_acd_list);
        torvano_select_redpaper_submit = (TextView) findViewById(R.id.torvano_select_redpaper_submit);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent,
                R.anim.bottom_out);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "我的红包", null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            String data = Encrypt.encode(jsonObject.toString());
            // The trailing 2 matches case 2 of handler, which casts msg.obj to MyRedPaperList.
            OkHttpUtils.Post(this, data, MyRedPaperList.class, "redpacket/memberredlist", handler, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Running total of the selected packets' redmoney, kept in step with redids by the item
     * listener.
     */
    double sum = 0.0;
    List<String> redids;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String erro = (String) msg.obj;
                    ToastUtil.showText(SelectRedpaperActivity.this, erro);
                    break;
                case 2:
                    // redids is created only when the list arrives, so a submit before then
                    // returns null for "redids".
                    redids = new ArrayList<>();
                    myRedPaperList = (MyRedPaperList) msg.obj;
                    adapter = new MyPaperEXAdapter(myRedPaperList.getList(), SelectRedpaperActivity.this);
                    torvano_acd_list.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setListener() {
        super.setListener();
        torvano_select_redpaper_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("sum", sum);
                // The list travels as a Serializable extra under "redids", beside the double
                // "sum".
                intent.putExtra("redids", (Serializable) redids);
                setResult(1, intent);
                finish();
            }
        });
        torvano_acd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("111", "111");
                // The adapter flips the tapped item's flag first, and the branch below reads the
                // new state. A tap on an unselected item therefore takes the add path.
                adapter.setisselect(position);
                adapter.notifyDataSetChanged();
                if (myRedPaperList.getList().get(position).isselect()) {
                    // Selecting packets worth 3.0 and 2.0 gives 5.0; deselecting the 3.0 one then
                    // leaves 2.0.
                    sum = sum + myRedPaperList.getList().get(position).getRedmoney();
                    redids.add(myRedPaperList.getList().get(position).getRedid());
                } else {
                    // The difference is taken as an absolute value, so sum never goes below zero.
                    sum = Math.abs(sum - myRedPaperList.getList().get(position).getRedmoney());
                    // remove drops the first matching id, undoing the add made when the item was
                    // selected.
                    redids.remove(myRedPaperList.getList().get(position).getRedid());
                }

            }
        });
    }
}
