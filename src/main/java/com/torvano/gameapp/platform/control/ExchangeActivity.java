/*
 * Runs the exchange centre, a list of games that can be searched. A query is a JSON object holding
 * username, memkey and searchname. It is encoded with Encrypt.encode and posted to
 * "redpacket/redpacketgameslist" through OkHttpUtils.Post, with a handler made for that query and
 * the code 2. The first load sends an empty searchname, and every text change in the search box
 * sends a new query. The handler stores the latest query's Agentlist and shows it with a new adapter.
 * Tapping a row passes that entry as "gameinfo" to ExchangeDaiActivity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AgentAListdapter;
import com.torvano.gameapp.platform.model.Agentlist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends MyBaseActivity {

    private ListView torvano_exchange_list;
    private EditText torvano_exchange_edit;
    /**
     * Runs on the main thread. Code 1 shows a toast with the message string, and code 2 carries
     * the parsed Agentlist.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(ExchangeActivity.this, (String) msg.obj);
                    break;
                case 2:
                    // Replaced by the response to the latest query. Row taps index into this same object, so the rows
                    // shown and agentlist stay in step.
                    agentlist = (Agentlist) msg.obj;
                    if (agentlist != null) {
                        // A new adapter is built for every response instead of updating the old
                        // one.
                        AgentAListdapter adapter = new AgentAListdapter(agentlist.getAgentlist(), ExchangeActivity.this);
                        torvano_exchange_list.setAdapter(adapter);
                    }
                    break;
            }

        }
    };
    private MyAPPlication myapplication;
    Agentlist agentlist;
    private Handler searchHandler;

    private Handler newSearchHandler() {
        searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2 && this != searchHandler) {
                    return;
                }
                handler.handleMessage(msg);
            }
        };
        return searchHandler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        // initData comes after initUI because the handler's code 2 branch writes into
        // torvano_exchange_list.
        initData();
        setListener();
    }


    @Override
    public void initUI() {
        super.initUI();
        torvano_exchange_edit = findViewById(R.id.torvano_exchange_edit);
        torvano_exchange_list = findViewById(R.id.torvano_exchange_list);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "兑换中心", null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", MyAPPlication.getUsername());
            jsonObject.put("memkey", MyAPPlication.getKey());
            // An empty searchname asks for the unfiltered list.
            jsonObject.put("searchname", "");
            String requestData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, requestData, Agentlist.class, "redpacket/redpacketgameslist"
                    , newSearchHandler(), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void setListener() {
        super.setListener();
        torvano_exchange_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // agentlist stays null until the first code 2 response arrives, so earlier taps do
                // nothing.
                if (agentlist != null) {
                    Intent intent = new Intent();
                    intent.setClass(ExchangeActivity.this, ExchangeDaiActivity.class);
                    // position matches the index in getAgentlist because the adapter was built
                    // from that list.
                    intent.putExtra("gameinfo", agentlist.getAgentlist().get(position));
                    startActivity(intent);
                }

            }
        });
        torvano_exchange_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", MyAPPlication.getUsername());
                    jsonObject.put("memkey", MyAPPlication.getKey());
                    // The full current text is sent, so deleting back to empty brings back the
                    // unfiltered list.
                    jsonObject.put("searchname", torvano_exchange_edit.getText().toString());
                    String requestData = Encrypt.encode(jsonObject.toString());

                    OkHttpUtils.Post(ExchangeActivity.this, requestData, Agentlist.class, "redpacket/redpacketgameslist"
                            , newSearchHandler(), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
