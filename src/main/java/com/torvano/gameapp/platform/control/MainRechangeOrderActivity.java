/*
 * Order confirmation sheet of the old coin (米币) top-up: MainRechangeDaiActivity and
 * MainRechangeFragment open it for result on request 1 with the game ("name"), the account
 * ("username"), the rate ("discount", already ending in 折), the coins to pay ("paid") and, from the
 * Dai variant only, the voucher amount ("dikou"). Confirming answers result 1, and the caller then
 * asks for the payment password; closing answers nothing, which the callers ignore.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

/**
 * 米币充值订单确认
 */
public class MainRechangeOrderActivity extends MyBaseActivity {
    /**
     * Result code the callers wait for on request 1 before opening the password screen.
     */
    public static final int RESULT_CONFIRM = 1;

    private LinearLayout torvano_rechange_order_background;
    private LinearLayout torvano_rechange_order_close;
    private TextView torvano_rechange_order_name;
    private TextView torvano_rechange_order_username;
    private TextView torvano_rechange_order_discount;
    private LinearLayout torvano_rechange_order_dikou_lin;
    private TextView torvano_rechange_order_dikou;
    private TextView torvano_rechange_order_paid;
    private TextView torvano_rechange_order_sure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rechange_order);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_rechange_order_background = (LinearLayout) findViewById(R.id.torvano_rechange_order_background);
        torvano_rechange_order_close = (LinearLayout) findViewById(R.id.torvano_rechange_order_close);
        torvano_rechange_order_name = (TextView) findViewById(R.id.torvano_rechange_order_name);
        torvano_rechange_order_username = (TextView) findViewById(R.id.torvano_rechange_order_username);
        torvano_rechange_order_discount = (TextView) findViewById(R.id.torvano_rechange_order_discount);
        torvano_rechange_order_dikou_lin = (LinearLayout) findViewById(R.id.torvano_rechange_order_dikou_lin);
        torvano_rechange_order_dikou = (TextView) findViewById(R.id.torvano_rechange_order_dikou);
        torvano_rechange_order_paid = (TextView) findViewById(R.id.torvano_rechange_order_paid);
        torvano_rechange_order_sure = (TextView) findViewById(R.id.torvano_rechange_order_sure);
    }

    @Override
    public void initData() {
        super.initData();
        torvano_rechange_order_name.setText(getIntent().getStringExtra("name"));
        torvano_rechange_order_username.setText(getIntent().getStringExtra("username"));
        torvano_rechange_order_discount.setText(getIntent().getStringExtra("discount"));
        torvano_rechange_order_paid.setText(getIntent().getStringExtra("paid") + "米币");
        // Only the Dai variant sends a voucher amount; without one the row stays hidden.
        String dikou = getIntent().getStringExtra("dikou");
        if (TextUtils.isEmpty(dikou)) {
            torvano_rechange_order_dikou_lin.setVisibility(View.GONE);
        } else {
            torvano_rechange_order_dikou_lin.setVisibility(View.VISIBLE);
            torvano_rechange_order_dikou.setText("-" + dikou + "元");
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The dimmed area above the sheet and the close button both leave without a result.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        torvano_rechange_order_background.setOnClickListener(close);
        torvano_rechange_order_close.setOnClickListener(close);
        torvano_rechange_order_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CONFIRM);
                finish();
            }
        });
    }

    /**
     * The sheet comes in with bottom_in (set by the Dai caller) and leaves downwards, like the
     * pay-method picker.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
