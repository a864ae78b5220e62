/*
 * Home screen that loads one index/index reply and uses it to fill an auto-playing carousel and
 * two horizontal rows of new and hot games. username and key come from the launching intent and
 * are passed on to the wallet and change-password screens, and tapping a game opens its details by
 * id. onCreate runs initUI, initData and setListener in that order. The handler stores the reply
 * in shuffling, which the row click listeners read later.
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
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HorizontalListViewAdapter;
import com.torvano.gameapp.platform.adapter.TestNormalAdapter;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.model.Shuffling;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.HorizontalListView;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends MyBaseActivity {

    private TextView index_change_pwd, login_out, index_classification,index_wallet,index_open_service;
    /**
     * Read from the launching intent in onCreate; each is null if the starter did not supply it.
     */
    String username, key;
    private HorizontalListView horizontallistview,horizontallistview_hot;
    private RollPagerView roll_view_pager;
    /**
     * The last index/index reply; only the handler sets it, and the row click listeners read it.
     */
    Shuffling shuffling;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        key = intent.getStringExtra("key");
        // Views are looked up before setListener attaches listeners to them.
        initUI();
        initData();
        setListener();
    }


    @Override
    public void initUI() {
        super.initUI();
        roll_view_pager = (RollPagerView) findViewById(R.id.roll_view_pager);
        horizontallistview = (HorizontalListView) findViewById(R.id.horizontallistview);
        horizontallistview_hot = (HorizontalListView) findViewById(R.id.horizontallistview_hot);
        index_change_pwd = (TextView) findViewById(R.id.index_change_pwd);
        login_out = (TextView) findViewById(R.id.login_out);
        index_classification = (TextView) findViewById(R.id.index_classification);
        index_wallet = (TextView) findViewById(R.id.index_wallet);

    }

    @Override
    public void initData() {
        super.initData();
        // The reply is delivered to handler as what 2.
        OkHttpUtils.get(IndexActivity.this, Shuffling.class, "index/index", handler, 2);
    }

    @Override
    public void setListener() {
        super.setListener();
        index_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("key",key);
                intent.putExtra("username",username);
                intent.setClass(IndexActivity.this,WalletActivity.class);
                startActivity(intent);
            }
        });
        login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", MyAPPlication.getUsername());
                    jsonObject.put("memkey", MyAPPlication.getKey());
                    jsonObject.put("device", 2);
                    OkHttpUtils.Post(IndexActivity.this, Encrypt.encode(jsonObject.toString()), Resultno.class, "auth/loginout", handler, 8);
                    MyAPPlication.logout();
                    EventBus.getDefault().post(new UpDataInfoEvent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        index_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(GameClassificationActivity.class);
            }
        });
        // The rows have no adapter until the what-2 reply arrives, so shuffling is set before any
        // item can be clicked. position indexes straight into the new-game list that backs this
        // row's adapter.
        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(IndexActivity.this,GameDetailsActivity.class);
                intent.putExtra("game_id",shuffling.getNewgame().get(position).getGame_id());
                startActivity(intent);
            }
        });
        horizontallistview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(IndexActivity.this,GameDetailsActivity.class);
                // Same lookup for the hot row, whose adapter is built over getHotgame in the same
                // order.
                intent.putExtra("game_id",shuffling.getHotgame().get(position).getGame_id());
                startActivity(intent);

            }
        });
        index_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Forwards the values this screen was started with, so the password screen gets
                // the same key and username.
                intent.putExtra("key", key);
                intent.putExtra("username", username);
                intent.setClass(IndexActivity.this, ChangePWDActivity.class);
                startActivity(intent);

            }
        });


    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    shuffling = (Shuffling) msg.obj;
                    if (shuffling.getCarousel().size() > 0) {
                        Log.e("shuffling", String.valueOf(shuffling.getCarousel().get(0).getAdurl()));
                    }
                    // The slide animation takes 500, half of the 1000 play delay between slides.
                    roll_view_pager.setPlayDelay(1000);
                    roll_view_pager.setAnimationDurtion(500);
                    roll_view_pager.setAdapter(new TestNormalAdapter(shuffling.getCarousel(), IndexActivity.this));
                    // Each row gets its own adapter over its own list from the same reply.
                    horizontallistview.setAdapter(new HorizontalListViewAdapter(shuffling.getNewgame(), IndexActivity.this));
                    horizontallistview_hot.setAdapter(new HorizontalListViewAdapter(shuffling.getHotgame(),IndexActivity.this));
                }
                // Case 2 runs on into default, which only breaks, so no other code follows it.
                default:
                    break;
                case 8:
                    ToastUtil.showText(IndexActivity.this, "注销成功");
                    finish();
                    break;
            }
        }
    };
}
