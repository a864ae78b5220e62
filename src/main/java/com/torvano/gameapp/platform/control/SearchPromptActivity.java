package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

/**
 * 充值搜索引导: a see-through guide that RechargeCenterFragment opens once (pref
 * "isShowSearchPrompt"), pointing at the recharge search. Any tap closes it, sliding down the way
 * it came in (the starter slides it in with bottom_in).
 */
public class SearchPromptActivity extends MyBaseActivity {

    private FrameLayout layoutRoot;
    private TextView tvKnow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_prompt);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutRoot = findViewById(R.id.layout_root);
        tvKnow = findViewById(R.id.tv_know);
    }

    @Override
    public void setListener() {
        super.setListener();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        layoutRoot.setOnClickListener(close);
        tvKnow.setOnClickListener(close);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
