/*
 * Confirmation dialog for a delete. It reads a position and a type from the intent and returns
 * them unchanged on confirm with result code 1. Closing or cancelling returns result code 2 with
 * no data, so the caller can tell the two outcomes apart by result code alone.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

/**
 * 删除弹出页面
 *
 */
public class GiftPopDelectActivity extends MyBaseActivity {
    private RelativeLayout torvano_pop_delect_close;
    private TextView torvano_gift_pop_quxiao;
    private TextView torvano_gift_pop_submit;
    /**
     * The position from the "data" extra. It defaults to 0 when the extra is missing, as does
     * type.
     */
    int possion = 0;
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_delect);
        possion = getIntent().getIntExtra("data", 0);
        type = getIntent().getIntExtra("type", 0);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_pop_delect_close = (RelativeLayout) findViewById(R.id.torvano_pop_delect_close);
        torvano_gift_pop_quxiao = (TextView) findViewById(R.id.torvano_gift_pop_quxiao);
        torvano_gift_pop_submit = (TextView) findViewById(R.id.torvano_gift_pop_submit);

    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_pop_delect_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 2 with no intent marks a dismissal. Cancel below returns the same result.
                setResult(2);
                finish();

            }
        });
        torvano_gift_pop_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
        torvano_gift_pop_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Echoes back the values it received, so the caller can find the item to delete
                // without keeping its own state.
                Intent intent = new Intent();
                intent.putExtra("data", possion);
                intent.putExtra("type", type);
                setResult(1, intent);
                finish();
            }
        });
    }
}
