/*
 * Static result page after a member recharge has been paid (coin, Alipay or WeChat); the recharge
 * screen opens it and closes itself. "完成" closes it, "查看订单" opens the recharge orders.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

/**
 * 描述: 充值成功activity
 */
public class MianRechangeSuccActivity extends MyBaseActivity {

    private TextView torvano_rechange_succ_button;
    private TextView torvano_rechange_succ_see;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, since initUI looks up the two buttons in this layout;
        // initUI must then run before setListener, which sets listeners on the views it finds.
        setContentView(R.layout.activity_mian_rechange_succ);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_rechange_succ_button = (TextView) findViewById(R.id.torvano_rechange_succ_button);
        torvano_rechange_succ_see = (TextView) findViewById(R.id.torvano_rechange_succ_see);
    }

    @Override
    public void initData() {
        super.initData();
        // jump copies fromTitle into the intent it starts, so the order list receives "充值结果" as
        // its fromTitle extra.
        fromTitle = "充值结果";
        // No custom back listener is passed, so the title bar's back button simply finishes this
        // page, like the 完成 button.
        initActionBar(true, "充值结果", null);
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_rechange_succ_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        torvano_rechange_succ_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order list is started before this page finishes, so back from the list skips
                // this result page.
                jump(MainRechangeOrderListActivity.class);
                finish();
            }
        });
    }
}
