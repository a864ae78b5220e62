/*
 * Shows a withdrawal result screen with an action bar title set in initData and a single button
 * that closes it. onCreate looks up the button before initData and setListener use it.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class CashinSuccActivity extends MyBaseActivity {
    private TextView torvano_cashin_succ_button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashin_succ);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_cashin_succ_button = (TextView) findViewById(R.id.torvano_cashin_succ_button);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "提现结果", null);

    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_cashin_succ_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing only removes this screen; no result is set for the caller.
                CashinSuccActivity.this.finish();
            }
        });
    }
}
