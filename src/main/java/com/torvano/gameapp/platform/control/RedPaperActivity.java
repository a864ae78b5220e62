/*
 * Lists the user's red packets and how many more can be bought, and reloads when an
 * ExchangeRedPaperEvent is posted. Requests go out through OkHttpUtils.Post with an encoded JSON
 * body of username and memkey. Each response returns to handler under the code passed with the
 * request: 2 for the packet list, 3 for the purchasable count. The code-2 branch starts the count
 * request itself, so the two always run in that order. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyPaperAdapter;
import com.torvano.gameapp.platform.event.ExchangeRedPaperEvent;
import com.torvano.gameapp.platform.model.MyRedPaperList;
import com.torvano.gameapp.platform.model.RedPaperGetnum;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 我的红包界面
 */
public class RedPaperActivity extends MyBaseActivity {

    private MyAPPlication myapplication;
    private TextView torvano_red_paper_rechange_new;
    private TextView torvano_my_redpaper_num_new;
    private ListView torvano_my_red_paper_list_new;
    private TextView torvano_my_redpaper_relay_new;
    private ImageView torvano_red_paper_no_shuju;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpaper_new_duihuan);
        // The cast requires the application object to be a MyAPPlication. It supplies the username
        // and key for every request.
        myapplication= (MyAPPlication) getApplicationContext();
        EventBus.getDefault().register(this);
        // Views must be looked up before setListener attaches listeners and before any response
        // reaches the handler.
        initUI();
        initData();
        setListener();
    }

    /**
     * Holds the most recent list response received in code 2.
     */
    MyRedPaperList myRedPaperList;
    /**
     * Created on the main thread, so every code is handled there and may touch views. Codes 1 and
     * 8 show msg.obj as a toast and switch to the empty image.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedPaperActivity.this, (String) msg.obj);
                    break;
                case 2:
                    // The list is shown first and flipped back to the empty image below if it has
                    // no entries.
                    torvano_my_red_paper_list_new.setVisibility(View.VISIBLE);
                    torvano_red_paper_no_shuju.setVisibility(View.GONE);
                    myRedPaperList = (MyRedPaperList) msg.obj;

                    if(myRedPaperList.getList().size()==0){
                        torvano_red_paper_no_shuju.setVisibility(View.VISIBLE);
                        torvano_my_red_paper_list_new.setVisibility(View.GONE);
                    }else{
                        MyPaperAdapter adapter=new MyPaperAdapter(myRedPaperList.getList(), RedPaperActivity.this);
                        torvano_my_red_paper_list_new.setAdapter(adapter);
                    }

                    try {
                        JSONObject param_getnum=new JSONObject();
                        param_getnum.put("username",myapplication.getUsername());
                        param_getnum.put("memkey",myapplication.getKey());
                        String encodedData= Encrypt.encode(param_getnum.toString());
                        // The count result comes back under code 3, handled below.
                        OkHttpUtils.Post(RedPaperActivity.this,encodedData, RedPaperGetnum.class,"redpacket/getcanbuynum",handler,3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    RedPaperGetnum redPaperGetnum= (RedPaperGetnum) msg.obj;
                    // For example, a canbuynum of 2 reads "2次".
                    torvano_my_redpaper_num_new.setText(redPaperGetnum.getCanbuynum()+"次");
                    break;
                case 8:
                    torvano_my_red_paper_list_new.setVisibility(View.GONE);
                    torvano_red_paper_no_shuju.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void initUI() {
        super.initUI();
        torvano_red_paper_rechange_new = (TextView) findViewById(R.id.torvano_red_paper_rechange_new);
        torvano_my_redpaper_num_new = (TextView) findViewById(R.id.torvano_my_redpaper_num_new);
        torvano_my_red_paper_list_new = (ListView) findViewById(R.id.torvano_my_red_paper_list_new);
        torvano_red_paper_no_shuju = (ImageView) findViewById(R.id.torvano_red_paper_no_shuju);
        torvano_my_redpaper_relay_new= (TextView) findViewById(R.id.torvano_my_redpaper_relay_new);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs on every reload as well, including each exchange event.
        initActionBar(true,"我的红包",null);
        try {
            JSONObject param=new JSONObject();
            param.put("username",myapplication.getUsername());
            param.put("memkey",myapplication.getKey());
            String encodedData= Encrypt.encode(param.toString());
            // The list result comes back under code 2, which then chains the count request.
            OkHttpUtils.Post(this,encodedData,MyRedPaperList.class,"redpacket/memberredlist",handler,2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_my_redpaper_relay_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only navigate; refreshing the list afterwards relies on the
                // exchange event.
                jump(InivitePrizeActivity.class);
            }
        });
        torvano_red_paper_rechange_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(NewExchangeDaiActivity.class);
            }
        });
    }

    @Subscribe
    public void ExchangeRedPaperEvent(ExchangeRedPaperEvent event) {
        initData();
    }
}
