/*
 * Builds one red-packet row from a RedPaperData record by inflating item_red_paper and filling its
 * views. Callers take the row from getContentView, because every lookup, text change and
 * visibility change goes to content_view rather than to this View. The constructor runs initUI,
 * initData and setListener in that order, since initData writes into the views that initUI looks
 * up. When type is not 2 and the status is "1" or "2", a Runnable posted on the Handler counts the
 * shared time field down once a second into the hour, minute and second labels. An attach listener
 * restarts that countdown or stops it as the row enters or leaves a window.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.RedPaperData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPView extends View {
    private TextView torvano_time_tidai1;
    private TextView torvano_red_paper_list_left_time_h1;
    private TextView torvano_red_paper_list_left_time_m1;
    private TextView torvano_red_paper_list_left_time_s1;
    private TextView torvano_red_paper_list_left_type1;
    private TextView torvano_red_paper_list_left_shengyu1;
    private TextView torvano_red_paper_list_left_end1;
    private LinearLayout torvano_irp_time_lin1;
    private TextView torvano_red_paper_list_left_time_h;
    private TextView torvano_red_paper_list_left_time_m;
    private TextView torvano_red_paper_list_left_time_s;
    private TextView torvano_red_paper_list_left_type;
    private TextView torvano_red_paper_list_left_shengyu;
    private LinearLayout torvano_irp_time_lin;
    private RelativeLayout torvano_irp_gray_lin;
    private TextView torvano_time_tidai;
    /**
     * Display mode: 2 shows the scheduled date and clock range with no countdown, and any other
     * value takes the status-driven branch in initData and in the attach listener.
     */
    int type;
    /**
     * Supplies start_time, end_time and finish_time as numeric strings in epoch seconds, plus the
     * claimed and total packet counts and money shown in the row. Its status strings "1", "2" and
     * "3" pick the layout.
     */
    RedPaperData data;
    private TextView torvano_red_paper_list_left_sum;
    private TextView torvano_red_paper_list_left_end;
    private RelativeLayout torvano_irp_red_lin;
    private RelativeLayout torvano_redpaper_end_rel;
    private RelativeLayout torvano_red_paper_lin_hei;
    private TextView torvano_red_paper_list_left_sum1;
    private LinearLayout torvano_item_red_paper_img_lin;
    private LinearLayout torvano_item_red_paper_img_lin1;

    /**
     * Remaining countdown seconds, shared by initData, the attach listener and the runnable. Only
     * the runnable lowers it, and it clamps the value at 0.
     */
    private long time = 0;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this view.
     */
    Handler handler = new Handler();
    // 倒计时，每秒刷新一次时分秒
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Subtracting before formatting means the first tick already shows one second less
            // than the value initData or the listener computed.
            time--;
            if (time < 0) {
                time = 0;
            }
            // formatLongToTimeStr joins three parts with the full-width colon, so splitting on
            // that same character yields hour, minute and second, and the index checks write only
            // parts that exist.
            String[] timeParts = formatLongToTimeStr(time).split("：");
            for (int i = 0; i < timeParts.length; i++) {
                if (i == 0) {
                    torvano_red_paper_list_left_time_h.setText(timeParts[0]);
                }
                if (i == 1) {
                    torvano_red_paper_list_left_time_m.setText(timeParts[1]);
                }
                if (i == 2) {
                    torvano_red_paper_list_left_time_s.setText(timeParts[2]);
                }
            }
            // Re-posting only while time is positive ends the chain on the frame that shows 00. A
            // target already in the past gives a negative time, which is clamped, so the labels
            // show zeros after one tick and the chain stops.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Splits a second count into zero-padded hours, minutes and seconds joined by the full-width
     * colon. For example, 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
     * "01：02：05". Hours are not capped, so 360000 gives "100：00：00", and a null argument fails on
     * unboxing.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        // intValue keeps only the low 32 bits, so counts beyond the int range wrap; the runnable
        // passes its clamped, non-negative time.
        int second = l.intValue();
        int minute = 0;
        if (second > 59) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 59) {
            hour = minute / 60;
            minute = minute % 60;

        }
        String hourStr = hour < 10 ? ("0" + hour) : ("" + hour);
        String minuteStr = minute < 10 ? ("0" + minute) : ("" + minute);
        String secondStr = second < 10 ? ("0" + second) : ("" + second);

        return hourStr + "："
                + minuteStr + "：" + secondStr;
    }

    protected View content_view;

    protected LayoutInflater inflater;

    /**
     * This constructor inflates nothing, so content_view stays null and getContentView returns
     * null.
     */
    public RedPView(Context context) {
        super(context);
    }

    public RedPView(Context context, RedPaperData data, int type) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.type = type;
        // Inflated with no parent, so the root's XML layout params are not applied at inflation
        // time.
        content_view = (View) inflater.inflate(R.layout.item_red_paper, null);
        this.data = data;
        // initUI must come before initData, which writes into the views that initUI finds, and
        // setListener needs content_view to be set already.
        initUI();
        initData();
        setListener();
    }

    /**
     * Each lookup searches content_view, not this View, and casts the result to the widget type
     * expected in item_red_paper. If the layout changes a view to another type, the cast throws
     * ClassCastException here.
     */
    private void initUI() {
        torvano_irp_gray_lin = (RelativeLayout) content_view.findViewById(R.id.torvano_irp_gray_lin);
        torvano_redpaper_end_rel = (RelativeLayout) content_view.findViewById(R.id.torvano_redpaper_end_rel);
        torvano_irp_red_lin = (RelativeLayout) content_view.findViewById(R.id.torvano_irp_red_lin);
        torvano_red_paper_lin_hei= (RelativeLayout) content_view.findViewById(R.id.torvano_red_paper_lin_hei);

        torvano_irp_time_lin = (LinearLayout) content_view.findViewById(R.id.torvano_irp_time_lin);
        torvano_red_paper_list_left_type = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_type);

        torvano_time_tidai = (TextView) content_view.findViewById(R.id.torvano_time_tidai);
        torvano_red_paper_list_left_time_h = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_h);
        torvano_red_paper_list_left_time_m = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_m);
        torvano_red_paper_list_left_time_s = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_s);

        torvano_red_paper_list_left_shengyu = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_shengyu);
        torvano_red_paper_list_left_type = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_type);
        torvano_red_paper_list_left_sum = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_sum);
        torvano_red_paper_list_left_end = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_end);


        torvano_item_red_paper_img_lin1 = (LinearLayout) content_view.findViewById(R.id.torvano_item_red_paper_img_lin1);
        torvano_irp_time_lin1 = (LinearLayout) content_view.findViewById(R.id.torvano_irp_time_lin1);
        torvano_red_paper_list_left_type1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_type1);

        torvano_time_tidai1 = (TextView) content_view.findViewById(R.id.torvano_time_tidai1);
        torvano_red_paper_list_left_time_h1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_h1);
        torvano_red_paper_list_left_time_m1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_m1);
        torvano_red_paper_list_left_time_s1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_time_s1);

        torvano_red_paper_list_left_shengyu1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_shengyu1);
        torvano_red_paper_list_left_type1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_type1);
        torvano_red_paper_list_left_sum1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_sum1);
        torvano_red_paper_list_left_end1 = (TextView) content_view.findViewById(R.id.torvano_red_paper_list_left_end1);
    }

    /**
     * Uses the same hour, minute and second split as formatLongToTimeStr but returns the parts
     * unpadded as a three-element list in that order. For example, 125 gives [0, 2, 5] and 3700
     * gives [1, 1, 40].
     */
    public List<Integer> formatLongToTimeint(Long l) {
        int hour = 0;
        int second = l.intValue();
        int minute = 0;
        if (second > 59) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 59) {
            hour = minute / 60;
            minute = minute % 60;

        }
        List<Integer> list = new ArrayList<>();
        list.add(hour);
        list.add(minute);
        list.add(second);
        return list;
    }

    private void initData() {
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)torvano_red_paper_lin_hei.getLayoutParams();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Current time in epoch seconds, the same unit as data's time strings, so the differences
        // below are countdowns in seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        // Type 2 hides the countdown block and shows the start date plus a start-end clock range,
        // both in the device's default time zone. The time strings are multiplied by 1000 because
        // Date expects milliseconds, and a non-numeric string throws NumberFormatException.
        if (type == 2) {
            torvano_red_paper_list_left_type.setText(dateFormat.format(new Date(Long.parseLong(data.getStart_time()) * 1000)));
            torvano_time_tidai.setText(timeFormat.format(new Date(Long.parseLong(data.getStart_time()) * 1000)) + "-" + timeFormat.format(new Date(Long.parseLong(data.getEnd_time()) * 1000)));
            torvano_irp_time_lin.setVisibility(View.GONE);
            torvano_time_tidai.setVisibility(View.VISIBLE);
            torvano_red_paper_list_left_end.setText("已领取 " + data.getGetnum() + "/" + data.getPacketnum() + "个");
            torvano_red_paper_list_left_sum.setText("共" + data.getGetmoney() + "/" + data.getMoney() + "元");
        } else {
            // Any other type shows the countdown block. A status other than "1", "2" or "3"
            // changes nothing beyond this swap, so the labels keep their inflated content.
            torvano_time_tidai.setVisibility(View.GONE);
            torvano_irp_time_lin.setVisibility(View.VISIBLE);
            // Status 1 counts down to start_time; for example, a start_time 600 seconds after now
            // gives time 600, which the first tick shows as 00：09：59.
            if ("1".equals(data.getEventstatus())) {
                torvano_redpaper_end_rel.setVisibility(View.GONE);
                torvano_irp_red_lin.setVisibility(View.VISIBLE);
                torvano_irp_gray_lin.setVisibility(View.GONE);

                torvano_red_paper_list_left_type.setText("即将开始");
                torvano_red_paper_list_left_shengyu.setText("红包剩余");
                torvano_red_paper_list_left_end.setText("已领取 " + data.getGetnum() + "/" + data.getPacketnum() + "个");
                torvano_red_paper_list_left_sum.setText("共" + data.getGetmoney() + "/" + data.getMoney() + "元");
                time = Long.valueOf(data.getStart_time()) - currentTime;
                Log.e("time1", time + "------1");
                // Posted at once here; if the row is later attached, the attach listener cancels
                // this chain and restarts it from a fresh clock reading.
                handler.postDelayed(runnable, 0);
            }
            if ("2".equals(data.getEventstatus())) {
                torvano_redpaper_end_rel.setVisibility(View.GONE);
                torvano_irp_red_lin.setVisibility(View.VISIBLE);
                torvano_irp_gray_lin.setVisibility(View.GONE);
                torvano_red_paper_list_left_type.setText("限抢中");
                torvano_red_paper_list_left_shengyu.setText("红包剩余");

                torvano_red_paper_list_left_end.setText("已领取 " + data.getGetnum() + "/" + data.getPacketnum() + "个");
                torvano_red_paper_list_left_sum.setText("共" + data.getGetmoney() + "/" + data.getMoney() + "元");
                // Status 2 counts down to end_time instead of start_time.
                time = Long.valueOf(data.getEnd_time()) - currentTime;
                handler.postDelayed(runnable, 0);
            }
            // Status 3 starts no countdown and forces the labels to 00. It does not change the
            // visibility of the red and gray blocks, which keep whatever the layout inflated with.
            if ("3".equals(data.getEventstatus())) {
                torvano_redpaper_end_rel.setVisibility(View.VISIBLE);
                torvano_red_paper_list_left_type.setText("已结束");
                // The elapsed-time message appears only when the claimed count equals the total
                // count, compared with equals; otherwise the label is cleared.
                if(data.getGetnum().equals(data.getPacketnum())){
                    List<Integer> timelist = formatLongToTimeint(Long.parseLong(data.getFinish_time()) - Long.parseLong(data.getStart_time()));
                    // The three checks below are mutually exclusive and together cover every
                    // split. Under an hour but with minutes shows minutes and seconds (125 gives 2
                    // and 5). An hour or more shows hours and minutes and drops seconds (3700
                    // gives 1 and 1). Under a minute shows seconds only.
                    if (timelist.get(0) == 0 && timelist.get(1) != 0) {
                        torvano_red_paper_list_left_shengyu.setText("共计" + timelist.get(1) + "分钟" + timelist.get(2) + "秒被抢完");
                    }
                    if (timelist.get(0) != 0) {
                        torvano_red_paper_list_left_shengyu.setText("共计" + timelist.get(0) + "小时" + timelist.get(1) + "分钟被抢完");
                    }
                    if ((timelist.get(0) == 0) && (timelist.get(1) == 0)) {
                        torvano_red_paper_list_left_shengyu.setText("共计" + timelist.get(2) + "秒被抢完");
                    }

                }else {
                    torvano_red_paper_list_left_shengyu.setText("");
                }

                torvano_red_paper_list_left_end.setText("已领取 " + data.getGetnum() + "/" + data.getPacketnum() + "个");
                torvano_red_paper_list_left_sum.setText("共" + data.getGetmoney() + "/" + data.getMoney() + "元");
                torvano_red_paper_list_left_time_s.setText("00");
                torvano_red_paper_list_left_time_m.setText("00");
                torvano_red_paper_list_left_time_h.setText("00");
            }
            Log.e("visbility",""+torvano_irp_red_lin.getVisibility());
            Log.e("visbility",""+torvano_irp_gray_lin.getVisibility());
        }
    }

    private void setListener() {
        // Listens on content_view, so the countdown follows the inflated row's attachment rather
        // than this View's.
        content_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps one tick chain alive even if initData already posted one or
                // the row is attached again. Without it, two chains would each decrement time and
                // the countdown would run twice as fast.
                handler.removeCallbacks(runnable);
                if (type == 2) {
                    return;
                }
                // time is recomputed from the clock rather than resumed, so a row that was
                // detached for a while shows the true remaining seconds. Status 3 and any other
                // status post nothing.
                long now = System.currentTimeMillis() / 1000;
                if ("1".equals(data.getEventstatus())) {
                    time = Long.valueOf(data.getStart_time()) - now;
                    handler.post(runnable);
                } else if ("2".equals(data.getEventstatus())) {
                    time = Long.valueOf(data.getEnd_time()) - now;
                    handler.post(runnable);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking while the row is detached, so the runnable stops updating it;
                // reattaching restarts the countdown.
                handler.removeCallbacks(runnable);
            }
        });


    }

    // 获得内容view
    public View getContentView() {
        return content_view;
    }
}
