/*
 * Shows the payment result screen that the order payment screen opens once payment succeeds. One
 * button only closes it, and the other opens the order list and then closes this screen.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class KaiJuPaySuccActivity extends MyBaseActivity {
    private TextView torvano_cashin_succ_button;
    private TextView torvano_cashin_succ_see;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaiju_succ);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_cashin_succ_button = (TextView)findViewById(R.id.torvano_cashin_succ_button);
        torvano_cashin_succ_see = (TextView)findViewById(R.id.torvano_cashin_succ_see);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "支付结果", null);
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_cashin_succ_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        torvano_cashin_succ_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KaiJuPaySuccActivity.this, MyKaiJuOrderActivity.class);
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so pressing
                // Back from the order list does not return here.
                finish();
            }
        });
    }
}
