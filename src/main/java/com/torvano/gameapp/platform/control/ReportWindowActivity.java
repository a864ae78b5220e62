/*
 * Shows one check-in reward, passed in as a serialized Rewardlist under the "rewardlist" extra,
 * and hands a result code back to the caller when its button is tapped. onCreate reads the extra,
 * then initUI binds the views, initData fills them from the reward, and setListener wires the
 * button. initData needs both the views from initUI and a non-null reward. The getIsreport() value
 * decides both the button label and the result: 3 gives the "签到" label and result 1, and any other
 * value gives "知道了" and result 2.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Rewardlist;

public class ReportWindowActivity extends MyBaseActivity {

    private TextView torvano_report_window_day;
    private ImageView torvano_report_window_img;
    private TextView torvano_report_window_gifttext;
    private TextView torvano_report_window_text;
    private TextView torvano_report_window_submit;
    Rewardlist rewardlist = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_window);
        rewardlist = (Rewardlist)getIntent().getSerializableExtra("rewardlist");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_report_window_day = (TextView)findViewById(R.id.torvano_report_window_day);
        torvano_report_window_img = (ImageView)findViewById(R.id.torvano_report_window_img);
        torvano_report_window_gifttext = (TextView)findViewById(R.id.torvano_report_window_gifttext);
        torvano_report_window_text = (TextView)findViewById(R.id.torvano_report_window_text);
        torvano_report_window_submit = (TextView)findViewById(R.id.torvano_report_window_submit);
    }

    @Override
    public void initData() {
        super.initData();

        // The day count is concatenated as-is, so getDays() of 7 shows "签到7天可获得".
        torvano_report_window_day.setText("签到"+rewardlist.getDays()+"天可获得");
        torvano_report_window_text.setText(rewardlist.getDescription());
        if (rewardlist.getIsreport() == 1) {
            torvano_report_window_submit.setText("知道了");
        } else if (rewardlist.getIsreport() == 2) {
            torvano_report_window_submit.setText("知道了");
        } else if (rewardlist.getIsreport() == 3) {
            torvano_report_window_submit.setText("签到");
        } else {
            torvano_report_window_submit.setText("知道了");
        }
        // Name and count are joined by a literal "X", so name "A" with count 5 shows "AX5".
        torvano_report_window_gifttext.setText(rewardlist.getReward_name()+"X"+rewardlist.getReward_num());
        // Only "redpacketnum" and "point" change the icon; any other reward type keeps whatever
        // image the layout declares.
        if ("redpacketnum".equals(rewardlist.getReward_type())){
            torvano_report_window_img.setImageResource(R.mipmap.torvano_report_redpaper);
        }
        if ("point".equals(rewardlist.getReward_type())){
            torvano_report_window_img.setImageResource(R.mipmap.torvano_report_num);
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_report_window_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These branches mirror the label choice in initData, so the result code always
                // matches the text the user saw: 1 for value 3 and 2 for everything else.
                if (rewardlist.getIsreport() == 1) {
                    setResult(2);
                    finish();
                } else if (rewardlist.getIsreport() == 2) {
                    setResult(2);
                    finish();
                } else if (rewardlist.getIsreport() == 3) {
                    setResult(1);
                    finish();
                } else {
                    setResult(2);
                    finish();
                }
            }
        });
    }
}
