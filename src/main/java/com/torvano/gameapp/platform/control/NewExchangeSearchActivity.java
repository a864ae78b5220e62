/*
 * Shows a searchable list of games and returns the one the user taps. initData posts an encoded
 * request with an empty searchname to redpacket/redpacketgameslist, and every text change posts
 * the same request with the current text. Each reply that is not outdated by a later request
 * reaches handler as message 2 and replaces the list adapter. A tapped row is returned under
 * "gameinfo" with result code 1, which the exchange screen treats as a selection; the close
 * button and the background dismiss with no result.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.AgentAListdapter;
import com.torvano.gameapp.platform.model.Agentlist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;


import org.json.JSONException;
import org.json.JSONObject;

public class NewExchangeSearchActivity extends MyBaseActivity {


    private EditText torvano_exchange_edit;
    private ListView torvano_exchange_list;
    /**
     * Latest list reply; row taps index into it, which matches because the adapter is built from
     * the same list.
     */
    Agentlist agentlist;
    private MyAPPlication myapplication;
    private int searchSeq;

    private TextView torvano_redpaperrechange_selectgame_close;
    private LinearLayout torvano_redpaper_rechange_selectgame_bg_lin;
    private RelativeLayout torvano_redpaper_search_clean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_new);
        myapplication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }


    /**
     * message.what 1 carries a String shown as a toast, 2 a game list, and 8 is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    ToastUtil.showText(NewExchangeSearchActivity.this, (String) message.obj);
                    break;
                case 2:
                    // A null reply also clears agentlist, so row taps do nothing until a later
                    // reply arrives; the old adapter stays on screen.
                    agentlist = (Agentlist) message.obj;
                    if (agentlist != null) {
                        AgentAListdapter agentAListdapter = new AgentAListdapter(agentlist.getAgentlist(), NewExchangeSearchActivity.this);
                        torvano_exchange_list.setAdapter(agentAListdapter);
                    }
                    break;
                case 8:
                    break;
            }
        }
    };


    @Override
    public void initUI() {
        super.initUI();
        torvano_exchange_edit = findViewById(R.id.torvano_exchange_edit);
        torvano_exchange_list = findViewById(R.id.torvano_exchange_list);
        torvano_redpaperrechange_selectgame_close = findViewById(R.id.torvano_redpaperrechange_selectgame_close);
        torvano_redpaper_rechange_selectgame_bg_lin = findViewById(R.id.torvano_redpaper_rechange_selectgame_bg_lin);
        torvano_redpaper_search_clean = findViewById(R.id.torvano_redpaper_search_clean);

    }

    /**
     * Every exit path goes through here, so the slide-down animation always pairs with the
     * caller's bottom_in.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent,R.anim.bottom_out);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            //加密解密接口
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            // The initial load uses an empty search text.
            jsonObject.put("searchname", "");
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(this, encodedData, Agentlist.class, "redpacket/redpacketgameslist", latestOnly(), 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A handler for one list request that passes its reply on only while no later request has
     * been sent.
     */
    private Handler latestOnly() {
        final int seq = ++searchSeq;
        return new Handler() {
            public void handleMessage(Message message) {
                if (seq == searchSeq) {
                    handler.handleMessage(message);
                }
            }
        };
    }

    @Override
    public void setListener() {
        super.setListener();

        torvano_redpaperrechange_selectgame_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the background dims outside the panel and dismisses the screen like the close
        // button.
        torvano_redpaper_rechange_selectgame_bg_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Clearing the text fires onTextChanged, which reloads the list with an empty search.
        torvano_redpaper_search_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torvano_exchange_edit.setText("");
            }
        });

        torvano_exchange_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (agentlist != null) {
                    Intent intent = new Intent();
                    // Position i maps straight into agentlist's list; result code 1 is the value
                    // the exchange screen checks for.
                    intent.putExtra("gameinfo", agentlist.getAgentlist().get(i));
                    setResult(1, intent);
                    finish();
                }
            }
        });
        torvano_exchange_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One request is sent per text change, so typing three letters sends three
                // requests, and only the reply to the latest one replaces the adapter.
                Handler replyHandler = latestOnly();
                try {
                    //加密解密接口
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", myapplication.getUsername());
                    jsonObject.put("memkey", myapplication.getKey());
                    jsonObject.put("searchname", torvano_exchange_edit.getText().toString());
                    String encodedData = Encrypt.encode(jsonObject.toString());
                    OkHttpUtils.Post(NewExchangeSearchActivity.this, encodedData, Agentlist.class, "redpacket/redpacketgameslist", replyHandler, 2);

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
