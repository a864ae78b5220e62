/*
 * Shows a confirmation screen for a red-packet order. onCreate reads the game name, user name and
 * paid amount from the launching Intent, initUI binds the views and initData writes the three
 * values into them. The screen reports back only through its result code, so the caller has to
 * start it for a result: the close area returns RESULT_CANCELED and the submit button returns 1,
 * and both then finish the activity.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

public class RedpaperOrderActivity extends MyBaseActivity {

    private RelativeLayout torvano_rro_close;
    private TextView torvano_rro_gamename;
    private TextView torvano_rro_username;
    private TextView torvano_rro_paid;
    private TextView torvano_rro_recharge_submit;
    String name;
    String username;
    String paid;
    private TextView torvano_aro_discount;
    private TextView torvano_aro_dikou;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpaper_order_new);
        // The extras are read before initUI and initData because initData copies these fields into
        // the views; a missing extra leaves the field null, and the paid line then shows "￥null".
        name = getIntent().getStringExtra("name");
        username = getIntent().getStringExtra("username");
        paid = getIntent().getStringExtra("paid");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_rro_close = (RelativeLayout) findViewById(R.id.torvano_rro_close);
        torvano_rro_gamename = (TextView) findViewById(R.id.torvano_rro_gamename);
        torvano_rro_username = (TextView) findViewById(R.id.torvano_rro_username);
        torvano_rro_paid = (TextView) findViewById(R.id.torvano_rro_paid);
        torvano_rro_recharge_submit = (TextView) findViewById(R.id.torvano_rro_recharge_submit);
    }

    @Override
    public void initData() {
        super.initData();
        torvano_rro_gamename.setText(name);
        torvano_rro_username.setText(username);
        torvano_rro_paid.setText("￥" + paid);
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_rro_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancelled result lets the caller tell a dismissal apart from the confirmation
                // code 1 set by the submit button.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        torvano_rro_recharge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // result code 1 is what the caller checks for a confirmed order
                setResult(1);
                finish();
            }
        });
    }
}
