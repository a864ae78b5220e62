/*
 * Shows the confirmation screen after a red-packet exchange. It displays the user, money, Agent
 * and gamename extras along with the current time, and it posts ExchangeRedPaperEvent every time
 * it is created. The "username" extra decides two things: which name is shown, and whether the
 * "goto" button opens MainRechangeOrderListActivity (non-empty) or MyDaiJinQuanActivity (empty).
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.ExchangeRedPaperEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ExChangeSuccActivity extends MyBaseActivity {
    String Agent, gamename, money;
    MyAPPlication myAPPlication;
    TextView torvano_aes_user, torvano_aes_money, torvano_aes_agent, torvano_aes_game, torvano_aes_time, torvano_aes_goto, torvano_aes_finsh;
    /**
     * Never null after onCreate, so the length checks in initData and the goto listener cannot
     * fail.
     */
    private String username = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_succ);
        myAPPlication = (MyAPPlication) getApplicationContext();
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        Agent = intent.getStringExtra("Agent");
        gamename = intent.getStringExtra("gamename");
        username = getIntent().getStringExtra("username");
        if (username == null) {
            username = "";
        }
        // initUI runs first because initData and setListener use the views it finds.
        initUI();
        initData();
        setListener();
        // Posted on every creation, including when the activity is recreated.
        EventBus.getDefault().post(new ExchangeRedPaperEvent());

    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_aes_user = findViewById(R.id.torvano_aes_user);
        torvano_aes_money = findViewById(R.id.torvano_aes_money);
        torvano_aes_agent = findViewById(R.id.torvano_aes_agent);
        torvano_aes_game = findViewById(R.id.torvano_aes_game);
        torvano_aes_time = findViewById(R.id.torvano_aes_time);
        torvano_aes_goto = findViewById(R.id.torvano_aes_goto);
        torvano_aes_finsh = findViewById(R.id.torvano_aes_finsh);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "兑换成功", null);
        // An empty username extra falls back to the logged-in account name from MyAPPlication.
        if (username.length() != 0) {
            torvano_aes_user.setText(username);
        } else {
            torvano_aes_user.setText(MyAPPlication.getUsername());
        }
        torvano_aes_money.setText(money);
        torvano_aes_agent.setText(Agent);
        torvano_aes_game.setText(gamename);
        // Shows the time the screen is displayed, to the minute, not a time sent by the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = format.format(curDate);
        torvano_aes_time.setText(str);

    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_aes_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        torvano_aes_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same username test as in initData chooses where to go.
                if (username.length() != 0) {
                    jump(MainRechangeOrderListActivity.class);
                } else {
                    jump(MyDaiJinQuanActivity.class);
                }
            }
        });
    }
}
