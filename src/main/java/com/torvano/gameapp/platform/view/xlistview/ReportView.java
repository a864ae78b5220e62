/*
 * Builds one reward-day item for a check-in style list from a Rewardlist record. The two-argument
 * constructor inflates the view_report layout into content_view, then initUI looks up its child
 * views, and initData fills them from the record. That order is required, because initData uses
 * the child fields that initUI sets. The inflated layout is not attached to this View itself, so a
 * caller must add getContentView() to its parent. The handler shows a toast with a message's
 * string obj when it receives what 1.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Rewardlist;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class ReportView extends View {

    // 数据
    Rewardlist data;
    // 上下文
    Context context;
    // 消息 1 时弹出提示
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(context, (String) msg.obj);
                    break;
                case 8:
                    break;
                default:
                    break;
            }
        }
    }
            ;
    private ImageView torvano_report_img;
    private ImageView torvano_report_end_label;
    private ImageView torvano_report_day_label;
    private TextView torvano_report_gift_text;
    private TextView torvano_report_day_text;
    private RelativeLayout torvano_report_reportend;
    MyAPPlication myAPPlication;
    protected LayoutInflater inflater;
    protected View content_view;

    /**
     * Inflates nothing, so getContentView() returns null and every child field stays null for an
     * instance made this way.
     */
    public ReportView(Context context) {
        super(context);
    }

    public ReportView(Context context, Rewardlist data) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the root element's layout params are not applied until the
        // view is added to a parent.
        content_view = inflater.inflate(R.layout.view_report, null);
        this.data = data;
        // Assumes the application class is MyAPPlication; any other application class makes this
        // cast throw.
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    private void initUI() {
        torvano_report_img = (ImageView) getContentView().findViewById(R.id.torvano_report_img);
        torvano_report_end_label = (ImageView) getContentView().findViewById(R.id.torvano_report_end_label);
        torvano_report_day_label = (ImageView) getContentView().findViewById(R.id.torvano_report_day_label);
        torvano_report_gift_text = (TextView) getContentView().findViewById(R.id.torvano_report_gift_text);
        torvano_report_day_text = (TextView) getContentView().findViewById(R.id.torvano_report_day_text);
        torvano_report_reportend = (RelativeLayout) getContentView().findViewById(R.id.torvano_report_reportend);

    }

    /**
     * Needs initUI to have run and data to be non-null. For days 5 the day text reads "第5天". The
     * isreport code picks the overlays: 1 shows only the reportend block, 2 shows reportend plus
     * the end label, 3 shows only the day label, and any other value hides all three.
     */
    private void initData() {
        torvano_report_day_text.setText("第" + data.getDays() + "天");
        if (data.getIsreport() == 1) {
            torvano_report_reportend.setVisibility(View.VISIBLE);
            torvano_report_day_label.setVisibility(View.GONE);
            torvano_report_end_label.setVisibility(View.GONE);
        } else if (data.getIsreport() == 2) {
            torvano_report_reportend.setVisibility(View.VISIBLE);
            torvano_report_day_label.setVisibility(View.GONE);
            torvano_report_end_label.setVisibility(View.VISIBLE);
        } else if (data.getIsreport() == 3) {
            torvano_report_reportend.setVisibility(View.GONE);
            torvano_report_day_label.setVisibility(View.VISIBLE);
            torvano_report_end_label.setVisibility(View.GONE);
        } else {
            torvano_report_reportend.setVisibility(View.GONE);
            torvano_report_day_label.setVisibility(View.GONE);
            torvano_report_end_label.setVisibility(View.GONE);
        }
        // Joins the name, a literal X and the count, so a reward named coin with num 10 shows
        // coinX10.
        torvano_report_gift_text.setText(data.getReward_name() + "X" + data.getReward_num());
        // The literal comes first, so a null reward type matches neither branch. Any type other
        // than these two keeps the image set in the layout.
        if ("redpacketnum".equals(data.getReward_type())) {
            torvano_report_img.setImageResource(R.mipmap . torvano_report_redpaper);
        }
        if ("point".equals(data.getReward_type())) {
            torvano_report_img.setImageResource(R.mipmap . torvano_report_num);
        }
    }

    private void setListener() {

    }

    public View getContentView() {
        return content_view;
    }

}
