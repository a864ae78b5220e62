/*
 * Builds the page for one red-packet event from a RedPaperData and keeps its countdown and claim
 * button in step with the event's status. The two-argument constructor inflates the layout, binds
 * its views, fills them by status and wires listeners. Status "1" counts down to the start, "2"
 * counts down to the end and lets a logged-in user claim through an encrypted POST whose reply
 * goes to claimHandler, and "3" shows a finished summary. The seconds left live in the shared
 * field time, which the Runnable decrements and the attach listener resets from the clock.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.OpenRedPaperActivity;
import com.torvano.gameapp.platform.control.RedPaperRuleActivity;
import com.torvano.gameapp.platform.model.OpenRedPaper;
import com.torvano.gameapp.platform.model.RedPaperData;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Though it extends View, its visible page is content_view, inflated without a parent, so a caller
 * has to fetch it through getContentView and add it to a layout itself.
 */
public class RedPBigView extends View{
    protected LayoutInflater inflater;
    private RelativeLayout torvano_redpaper_open_red_lin;
    private RelativeLayout torvano_redpaper_open_end_lin;
    private LinearLayout torvano_redpaper_rule_lin;

    Context context;
    protected View content_view;
    RelativeLayout torvano_bigredview_end_rel;
    TextView torvano_red_paper_open_type;
    TextView torvano_red_paper_open_shengyu;
    TextView torvano_go_open_time_s;
    TextView torvano_go_open_time_m;
    TextView torvano_go_open_time_h;
    RelativeLayout torvano_red_paper_open_get;
    TextView torvano_red_paper_open_end;
    TextView torvano_red_paper_open_sum;
    ImageView torvano_red_paper_img;
    LinearLayout torvano_red_paper_img_lin;
    private LinearLayout torvano_red_paper_img_lin_g;
    private ImageView torvano_goopen_red_paper_img_g;
    private TextView torvano_red_paper_open_type_g;
    private TextView torvano_red_paper_open_end_g;
    private TextView torvano_red_paper_open_shengyu_g;
    private TextView torvano_red_paper_open_sum_g;
    private TextView torvano_go_open_time_h_g;
    private TextView torvano_go_open_time_m_g;
    private TextView torvano_go_open_time_s_g;
    private RelativeLayout torvano_red_paper_open_get_g;
     RedPaperData data;
    MyAPPlication myAPPlication;
    /**
     * Seconds left in the current countdown, shared by the Runnable, initData and the attach
     * listener; it is the event's start or end time in epoch seconds minus the device clock in
     * seconds.
     */
    private long time = 0;

    /**
     * Inflates nothing and sets no fields, so getContentView returns null; only the two-argument
     * constructor builds the page.
     */
    public RedPBigView(Context context) {
        super(context);
    }

    /**
     * The order matters: initUI must fill the view fields before initData writes to them, and
     * setListener uses the rule link that initUI found; data must be non-null since initData reads
     * it at once.
     */
    public RedPBigView(Context context, RedPaperData data) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.content_view = inflater.inflate(R.layout.activity_red_paper, null);
        this.data = data;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        initUI();
        initData();
        setListener();
    }

    /**
     * Bound to the Looper of the thread that builds the view; the Runnable changes TextViews, so
     * that has to be the UI thread.
     */
    Handler handler = new Handler();
    // Counts down one second per tick and shows the remaining hours, minutes and seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing, so a tick shows one second less than the value just set;
            // e.g. time 90 shows 00：01：29.
            time--;
            if (time < 0) {
                time = 0;
            }
            String time_s = formatLongToTimeStr(time);
            // Splits on the same full-width colon that formatLongToTimeStr joins with, giving
            // hour, minute and second pieces in that order.
            String[] strings = time_s.split("：");
            for (int i = 0;i < strings.length;i++){
                if (i == 0) {
                    torvano_go_open_time_h.setText(strings[0]);
                }
                if (i == 1) {
                    torvano_go_open_time_m.setText(strings[1]);
                }
                if (i == 2) {
                    torvano_go_open_time_s.setText(strings[2]);
                }
            }
            // The countdown reschedules itself only while time is positive, so it stops after
            // showing 00 seconds; a start or end time already in the past shows 00 once.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Same split as formatLongToTimeStr but returned as numbers [hours, minutes, seconds]; e.g.
     * 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so [1, 2, 5]. A value of 59
     * or less skips both branches and stays wholly in seconds.
     */
    public List<Integer> formatLongToTimeint(Long secondsLong) {
        int seconds = secondsLong.intValue();
        int hours = 0;
        int minutes = 0;
        if(seconds > 59) {
            minutes = seconds/60;
            seconds=seconds%60;
        }
        if(minutes > 59) {
            hours=minutes/60;
            minutes = minutes%60;
        }

        List<Integer> soltime = new ArrayList<Integer>();
        soltime.add(hours);
        soltime.add(minutes);
        soltime.add(seconds);

        return soltime;
    }
    /**
     * Pads each part to two digits and joins them with a full-width colon, e.g. 65 becomes
     * 00：01：05; hours of 100 or more keep their full width.
     */
    public String formatLongToTimeStr(Long secondsLong) {
        int seconds = secondsLong.intValue();
        int hours = 0;
        int minutes = 0;
        if(seconds > 59) {
            minutes = seconds/60;
            seconds=seconds%60;
        }
        if(minutes > 59) {
            hours=minutes/60;
            minutes = minutes%60;
        }

        String strHour = hours < 10 ? "0"+hours : hours+"";
        String strMinute = minutes < 10 ? "0"+minutes : minutes+"";
        String strSecond = seconds < 10 ? "0"+seconds : seconds+"";

        return strHour + "：" + strMinute + "：" + strSecond;
    }

    /**
     * Binds the fields that initData and the Runnable write to; every lookup goes through
     * content_view, not this View.
     */
    private void initUI() {
        torvano_redpaper_open_red_lin = (RelativeLayout) this.getContentView().findViewById(R.id.torvano_redpaper_open_red_lin);

        torvano_bigredview_end_rel = (RelativeLayout) this.getContentView().findViewById(R.id.torvano_bigredview_end_rel);
        torvano_redpaper_rule_lin = (LinearLayout) this.getContentView().findViewById(R.id.torvano_redpaper_rule_lin);
        torvano_red_paper_open_type = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_type);
        torvano_red_paper_open_shengyu = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_shengyu);
        torvano_go_open_time_s = (TextView) this.getContentView().findViewById(R.id.torvano_go_open_time_s);
        torvano_go_open_time_m = (TextView) this.getContentView().findViewById(R.id.torvano_go_open_time_m);
        torvano_go_open_time_h = (TextView) this.getContentView().findViewById(R.id.torvano_go_open_time_h);
        torvano_red_paper_open_get  = (RelativeLayout) this.getContentView().findViewById(R.id.torvano_red_paper_open_get);
        torvano_red_paper_open_end = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_end);
        torvano_red_paper_open_sum = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_sum);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
    }
    /**
     * Chooses the page state from eventstatus; a status other than "1", "2" or "3" skips all three
     * branches and keeps the layout's own text, apart from the counts set at the end.
     */
    private void initData() {
        long currentSeconds = System.currentTimeMillis()/1000;
        if ("1".equals(data.getEventstatus())) {
            torvano_bigredview_end_rel.setVisibility(View.GONE);
            torvano_redpaper_open_red_lin.setVisibility(View.VISIBLE);
            torvano_red_paper_open_type.setText("即将开始");
            torvano_red_paper_open_shengyu.setText("红包剩余");
            Date date = new Date((Long.valueOf(data.getStart_time())-currentSeconds)*1000);
            // Seconds until the start; the Runnable is posted at once and then reposts itself each
            // second.
            time =Long.valueOf(data.getStart_time())-currentSeconds;
            handler.postDelayed(runnable, 0);
            // Before the start the button only shows a notice and sends no request.
            torvano_red_paper_open_get.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showText(context,"活动尚未开始");
                }
            });
        }
        if ("2".equals(data.getEventstatus())) {
            torvano_bigredview_end_rel.setVisibility(View.GONE);
            torvano_redpaper_open_red_lin.setVisibility(View.VISIBLE);
            torvano_red_paper_open_type.setText("限抢中");
            torvano_red_paper_open_shengyu.setText("红包剩余");
            Date date = new Date((Long.valueOf(data.getEnd_time())-time)*1000);
            // Seconds until the end, taken from the same clock reading as the upcoming branch.
            time =Long.valueOf(data.getEnd_time())-currentSeconds;
            handler.postDelayed(runnable, 0);
            final String eventid = data.getEventid();
            torvano_red_paper_open_get.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty key or username is treated as not logged in and stops the claim
                    // before any request is built.
                    if ("".equals(myAPPlication.getKey()) || "".equals(myAPPlication.getUsername())) {
                        ToastUtil.showText(context, "请先登录");
                        return;
                    }
                    try {
                        // username, memkey and eventid go into one JSON object whose string is
                        // passed through Encrypt.encode before posting; eventid was captured as a
                        // final local when the listener was set.
                        JSONObject object = new JSONObject();
                        object.put("username",myAPPlication.getUsername());
                        object.put("memkey",myAPPlication.getKey());
                        object.put("eventid",eventid);
                        String encode = Encrypt.encode(object.toString());
                        // The reply reaches claimHandler, and the 3 passed here matches its case that
                        // opens OpenRedPaperActivity.
                        OkHttpUtils.Post(context,encode,OpenRedPaper.class,"redpacket/getredpacket",claimHandler,3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if ("3".equals(data.getEventstatus())) {
            torvano_red_paper_open_type.setText("已结束");

            // Shows the finished block and freezes the countdown fields at 00, since no Runnable
            // is posted for this status.
            torvano_bigredview_end_rel.setVisibility(View.VISIBLE);

            torvano_go_open_time_s.setText("00");
            torvano_go_open_time_m.setText("00");
            torvano_go_open_time_h.setText("00");

            // A duration summary appears only when the claimed-count string equals the
            // packet-count string, meaning every packet was taken; otherwise the line is cleared.
            if (data.getGetnum().equals(data.getPacketnum())) {
                // Time from start to the last claim, split into parts; e.g. 125 seconds gives [0,
                // 2, 5] and the text 共计2分钟5秒被抢完. The three ifs cover hours present, minutes
                // without hours, and under a minute, so exactly one of them sets the text.
                List<Integer> integers = formatLongToTimeint(Long.parseLong(data.getFinish_time()) - Long.parseLong(data.getStart_time()));
                if (integers.get(0)==0&&integers.get(1)!=0) {
                    torvano_red_paper_open_shengyu.setText("共计" + integers.get(1) + "分钟"+integers.get(2)+"秒被抢完");
                }
                if (integers.get(0)!=0) {
                    torvano_red_paper_open_shengyu.setText("共计" + integers.get(0) + "小时"
                            + integers.get(1) + "分钟" + integers.get(2) + "秒被抢完");
                }
                if (integers.get(0)==0&&integers.get(1)==0) {
                    torvano_red_paper_open_shengyu.setText("共计"  + integers.get(2) + "秒被抢完");
                }
            } else {
                torvano_red_paper_open_shengyu.setText("");
            }
            // An empty listener, so taps on the button do nothing once the event is over.
            torvano_red_paper_open_get.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            torvano_red_paper_open_end.setText("已领取 "+data.getGetnum()+"/"+data.getPacketnum()+"个");
            torvano_red_paper_open_sum.setText("共"+data.getGetmoney()+"/"+data.getMoney()+"元");
        }
        // Runs for every status, so the claimed count and amount show whichever branch ran; e.g.
        // getnum 3 and packetnum 10 give 已领取 3/10个.
        torvano_red_paper_open_end = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_end);
        torvano_red_paper_open_sum = (TextView) this.getContentView().findViewById(R.id.torvano_red_paper_open_sum);
        torvano_red_paper_open_end.setText("已领取 "+data.getGetnum()+"/"+data.getPacketnum()+"个");
        torvano_red_paper_open_sum.setText("共"+data.getGetmoney()+"/"+data.getMoney()+"元");
    }
    /**
     * Receives the reply to the claim POST: what 1 carries a String shown as a toast, what 3 an
     * OpenRedPaper; any other code is ignored.
     */
    Handler claimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showText(context, message);
                    break;
                case 3:
                    OpenRedPaper openRedPaper = (OpenRedPaper) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(context, OpenRedPaperActivity.class);
                    // Tags the result with this view's eventid before handing it over under the
                    // extra key openRedPaper; putExtra accepts it only as a Parcelable or
                    // Serializable.
                    openRedPaper.setEventid(data.getEventid());
                    intent.putExtra("openRedPaper", openRedPaper);
                    context.startActivity(intent);
                    break;
            }
        }
    };
    private void setListener() {
        // The countdown runs only while the page is attached, and restarts from the clock.
        content_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a single chain of posts; two chains would each decrement
                // time and the clock would run twice as fast. Status "3" is not restarted because
                // its fields stay at 00.
                handler.removeCallbacks(runnable);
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
                // Stops the ticks while the page is off screen, so no updates go to views that are
                // not shown.
                handler.removeCallbacks(runnable);
            }
        });
        // The rules link opens RedPaperRuleActivity with no extras, whatever the event's status.
        torvano_redpaper_rule_lin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(context, RedPaperRuleActivity.class);
                context.startActivity(intent1);
            }
        });
    }


    /**
     * Returns the page inflated by the two-argument constructor, with its views already filled and
     * its listeners set.
     */
    public View getContentView() {
        return content_view;
    }
}
