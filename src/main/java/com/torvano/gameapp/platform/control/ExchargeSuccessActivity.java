/*
 * The page shown after a points-mall redemption. The "info" extra carries the sentence chosen by
 * the starter for the goods type; the page shows it with the time, and offers the redemption
 * records or a way back.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;

import java.text.SimpleDateFormat;
import java.util.Date;

//兑换成功
public class ExchargeSuccessActivity extends MyBaseActivity {

    /**
     * Keeps whatever text the layout gives tv_info when the "info" extra is missing or empty.
     */
    private TextView tvInfo;
    private TextView tvTime;
    private TextView tvRecond;
    private TextView tvFinish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excharge_success);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Assigned before initActionBar, so the same string is passed as the bar title.
        fromTitle = "兑换成功";
        initActionBar(true, fromTitle, null);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRecond = (TextView) findViewById(R.id.tv_recond);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    public void initData() {
        super.initData();
        String info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)) {
            tvInfo.setText(info);
        }
        // Uses the device's default time zone, to the minute on a 24-hour clock. The time is when
        // this page was built, not a time sent by the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvTime.setText("兑换时间：" + format.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void setListener() {
        super.setListener();
        tvRecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The records page is opened before this page finishes, so the success page leaves
                // the back stack and back from the records goes to the screen below it.
                startJoinParamActivity(new Intent(getApplicationContext(), ExchangeRecondActivity.class));
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
