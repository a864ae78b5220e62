/*
 * Result page of a point-card (Q币, 网易, 完美) or month-card purchase. On opening it posts
 * GameCoinSuccessEvent, which closes the coin top-up screen below it, so that "完成" or back
 * returns to the screen the purchase started from.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.GameCoinSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买成功
 */
public class GameCoinSuccessActivity extends MyBaseActivity {
    private TextView torvano_game_coin_succ_button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coin_success);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_game_coin_succ_button = (TextView) findViewById(R.id.torvano_game_coin_succ_button);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "支付结果", null);
        // QQCoinActivity, NetEaseCoinActivity and WmCoinActivity finish on this event.
        EventBus.getDefault().post(new GameCoinSuccessEvent());
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_game_coin_succ_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
