/*
 * Shown after AuthPersonActivity's member/realuser request returns "200" (that screen has already
 * closed itself and set MyAPPlication.real_status to "1"). A static page that confirms the
 * real-name verification; the button and the back arrow close it.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.torvano.gameapp.platform.R;

/**
 * 实名认证成功
 */
public class AuthSuccessActivity extends MyBaseActivity {

    private Button btn_auth_success_finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        fromTitle = getLeftText();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        btn_auth_success_finish = (Button) findViewById(R.id.btn_auth_success_finish);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "身份认证", null);
    }

    @Override
    public void setListener() {
        super.setListener();
        btn_auth_success_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
