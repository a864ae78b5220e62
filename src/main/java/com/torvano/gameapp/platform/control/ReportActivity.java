/*
 * Shows the daily sign-in screen. initData clears the reward area and posts memkey and username to
 * the sign-reward path. The handler's code 3 stores the returned ReportModel, shows the sign-in
 * count and builds the reward grid with createText. Tapping a cell opens ReportWindowActivity for
 * a result; a result of 1 posts a sign-in request, and the handler's code 2 toasts the reply and
 * calls initData again, so the grid is rebuilt with the new state.
 */
package com.torvano.gameapp.platform.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.ReportModel;
import com.torvano.gameapp.platform.model.Rewardlist;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.view.xlistview.ReportView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends MyBaseActivity {
    private LinearLayout torvano_report_day_lin;
    private TextView torvano_report_month;
    private TextView torvano_report_day;
    private ReportView[] reportViews;
    private MyAPPlication myAPPlication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_report_day_lin = (LinearLayout) findViewById(R.id.torvano_report_day_lin);
        torvano_report_month = (TextView) findViewById(R.id.torvano_report_month);
        torvano_report_day = (TextView) findViewById(R.id.torvano_report_day);
    }

    ReportModel reportmodel;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    //签到设置
                    reportmodel = (ReportModel) msg.obj;
                    torvano_report_month.setText("每日签到赢大礼");
                    torvano_report_day.setText("已累计签到" + reportmodel.getUsersign().getSign_num() + "天");
                    createText(torvano_report_day_lin, reportmodel.getRewardlist());

                    break;
                case 1:
                    //默认
                    ToastUtil.showText(ReportActivity.this,(String)msg.obj);
                    break;
                case 2:
                    //签到
                    ToastUtil.showText(ReportActivity.this,(String)msg.obj);
                    // initData clears torvano_report_day_lin first, so the rebuilt grid replaces the
                    // old one instead of being added below it.
                    initData();
                    break;
                case 8:

                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 1 is set by the reward window when the user confirms signing in
        if (requestCode == 1 && resultCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("memkey", myAPPlication.getKey());
                jsonObject.put("username", myAPPlication.getUsername());
                String encodedData = Encrypt.encode(jsonObject.toString());
                OkHttpUtils.Postnorespone(ReportActivity.this, encodedData, "sign/usersign", handler, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lays the rewards out in rows of five inside a vertical container, with each cell a
     * ReportView one fifth of the screen width wide. It also stamps each reward with a state
     * derived from its index and the sign count before the view is built.
     */
    public void createText(LinearLayout linearLayout, List<Rewardlist> rewards) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout gridLayout = new LinearLayout(this);
        gridLayout.setOrientation(LinearLayout.VERTICAL);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int cellsInRow;

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(0, 10, 10, 0);

        LinearLayout.LayoutParams cellParams =
                new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.MATCH_PARENT);
        reportViews = new ReportView[rewards.size()];
        // five reward cells per row
        for (int i = 0, cellId = 0; i < rewards.size(); ) {
            Log.e("111", Integer.parseInt(reportmodel.getUsersign().getSign_num()) + "--" + reportmodel.getUsersign().isTodaysign() + "---" + rewards.size() + "---" + i);
            rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(layoutParams);
            cellsInRow = 0;
            for (; i < rewards.size() && cellsInRow < 5; i++, cellId++, cellsInRow++) {

                // Worked example with todaysign true and sign_num 3: index 2 gets state 2, indexes
                // 0 and 1 get 1, index 3 keeps the state it already had, and 4 and above get 4.
                // sign_num is parsed from a string on each comparison, so a non-numeric value
                // throws NumberFormatException here.
                if (reportmodel.getUsersign().isTodaysign()) {
                    if (i == Integer.parseInt(reportmodel.getUsersign().getSign_num()) - 1) {
                        rewards.get(i).setIsreport(2);
                    } else if (i < Integer.parseInt(reportmodel.getUsersign().getSign_num())) {
                        rewards.get(i).setIsreport(1);
                    } else if (i == Integer.parseInt(reportmodel.getUsersign().getSign_num())) {

                    } else {
                        rewards.get(i).setIsreport(4);
                    }
                } else {
                    // Worked example with todaysign false and sign_num 3: indexes 0 to 2 get state
                    // 1, index 3 gets 3, and the rest get 4.
                    if (i < Integer.parseInt(reportmodel.getUsersign().getSign_num())) {
                        rewards.get(i).setIsreport(1);
                    } else if (i == Integer.parseInt(reportmodel.getUsersign().getSign_num())) {
                        rewards.get(i).setIsreport(3);
                    } else {
                        rewards.get(i).setIsreport(4);
                    }
                }

                reportViews[i] = new ReportView(this, rewards.get(i));
                // cellId counts cells across all rows and advances together with i, so the ids run
                // from 0 to size minus 1.
                reportViews[i].getContentView().setId(cellId);
                // This final copy is captured by the click listener, so each cell opens the window
                // with its own reward.
                final Rewardlist rewardlist = rewards.get(i);
                reportViews[i].getContentView().setLayoutParams(cellParams);
                reportViews[i].getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReportActivity.this, ReportWindowActivity.class);
                        intent.putExtra("rewardlist", rewardlist);
                        // Request code 1 is the one onActivityResult checks before posting the
                        // sign-in.
                        startActivityForResult(intent, 1);
                    }
                });
                rowLayout.addView(reportViews[i].getContentView());
            }
            gridLayout.addView(rowLayout);

        }
        linearLayout.addView(gridLayout);
    }

    /**
     * Holds the row currently being filled; it is only written and read inside createText.
     */
    LinearLayout rowLayout;

    @Override
    public void initData() {
        super.initData();
        torvano_report_day_lin.removeAllViews();
        initActionBar(true, "签到", null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("username", myAPPlication.getUsername());
            String encodedData = Encrypt.encode(jsonObject.toString());
            OkHttpUtils.Post(ReportActivity.this, encodedData, ReportModel.class, "sign/signreward", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }
}
