/*
 * Shows the limited-time red packet page: it loads the rule text and then the event list from the
 * server, picks one event to show with a live countdown, and lets a logged-in user grab a voucher
 * from it. All network replies come back through one Handler keyed by msg.what. Loading is
 * chained: initData requests the rules (what 5), whose case then requests the event list (what 2),
 * and every countdown end calls initData again. onResume separately asks for the user's remaining
 * grab count (what 3). A successful grab (what 6) is saved in the redpaperhis preferences, so a
 * later list load for the same event and user restores the claimed state.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.OpenRedPaper;
import com.torvano.gameapp.platform.model.RedPaperGetnum;
import com.torvano.gameapp.platform.model.RedPaperList;
import com.torvano.gameapp.platform.model.RedpaperRuleModel;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.MyXAnimation;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the initUI, initData and setListener hooks of MyBaseActivity, which onCreate calls in
 * that order; fromTitle, getLeftText, jump and startJoinParamActivity are inherited from that
 * base.
 */
public class RedPaperIndexNewActivity extends MyBaseActivity {

    private  RedPaperList redpaperlist=null;
    private  TextView torvano_redpaper_title_textbutton_new;
    private  TextView torvano_redpaper_index_top_new;
    private  TextView torvano_redpaper_index_time_new;
    private  TextView torvano_redpaper_new_getmoney;
    private  TextView torvano_redpaper_new_time;
    private  TextView torvano_redpaper_new_seemore;


    private TextView torvano_redpaper_title_text3_new;
    private LinearLayout torvano_redpaper_title_lin_new;
    private TextView torvano_redpaper_title_text1_new;

    private TextView torvano_redpaper_index_new_sumnum;
    private TextView torvano_redpaper_new_rule;
    private TextView torvano_redpaper_index_new_havenum;
    private TextView torvano_redpaper_new_index_submit;
    private TextView torvano_redpaper_new_index_myredpaper;
    private TextView torvano_redpaper_new_index_redpaperwil;

    private LinearLayout torvano_redpaper_new_open_lin;

    private  LinearLayout redpaper_actionbar_return_lin;
    private  TextView redpaper_actionbar_text;
    private LinearLayout torvano_downdown_lin;
    private LinearLayout torvano_redpaper_up_text_lin;
    private RelativeLayout torvano_redpaper_title_close_new;
    private ImageView torvano_redpaper_newindex_up;

    /**
     * Recomputed on every onResume as true only when the application's username and key are both
     * non-empty. The invite button reads it, while the grab button checks the application fields
     * again directly.
     */
    boolean islogin;
    MyAPPlication myAPPlication;

    /**
     * 事件ID
     */
    String eventid="";
    /**
     * 按钮状态
     * 1 可抢 2 已抢未使用
     */
    int submitstac=1;
    CharSequence submitlabel;
    RedpaperRuleModel rule=null;
    /**
     * Holds the latest countdown so onDestroy can cancel it; each list reply that starts a
     * countdown assigns a new one.
     */
    CountDownTimer timer=null;
    StringBuffer rulestring=null;
    OpenRedPaper openRedPaper=null;

    /**
     * Opened on the private redpaperhis file when a list or grab reply arrives; it holds money,
     * starttime, endtime, username and eventid of the last grabbed packet.
     */
    private SharedPreferences preferences;

    /**
     * Seconds left on the current countdown: an event's start or end time minus the server nowtime
     * from the list reply.
     */
    private  long countdownSeconds;

    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm" );

    /**
     * Voucher validity start and end, built from epoch seconds times 1000 and formatted as
     * yyyy-MM-dd.
     */
    Date date;
    Date dateend;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;

    /**
     * ButterKnife must bind before initUI, because initUI writes to tvLeftText, tvTitle, ivBack
     * and layoutTitleRoot at once; with the calls reversed those fields would still be null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper_index_new);
        ButterKnife.bind(this);
        // The application object carries the login username and key that every request here sends;
        // the cast requires the app's application class to be MyAPPlication.
        myAPPlication = (MyAPPlication) getApplicationContext();
        initUI();
        initData();
        setListener();

    }

    /**
     * Styles the shared title bar white on the red packet colour, looks up the remaining views by
     * id, and tints the status bar to match.
     */
    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        fromTitle = getString(R.string.limit_red);
        tvTitle.setText(fromTitle);
        tvTitle.setTextColor(getIntColor(R.color.white));
        tvLeftText.setTextColor(getIntColor(R.color.white));
        ivBack.setImageResource(R.drawable.white_back);
        layoutTitleRoot.setBackgroundResource(R.color.redpaper_title);
        torvano_redpaper_title_lin_new = (LinearLayout) findViewById(R.id.torvano_redpaper_title_lin_new);
        torvano_redpaper_new_open_lin = (LinearLayout) findViewById(R.id.torvano_redpaper_new_open_lin);
        torvano_downdown_lin = (LinearLayout) findViewById(R.id.torvano_downdown_lin);
        torvano_redpaper_up_text_lin = (LinearLayout) findViewById(R.id.torvano_redpaper_up_text_lin);
        torvano_redpaper_title_text3_new = (TextView) findViewById(R.id.torvano_redpaper_title_text3_new);
        torvano_redpaper_title_text1_new = (TextView) findViewById(R.id.torvano_redpaper_title_text1_new);
        torvano_redpaper_new_getmoney = (TextView) findViewById(R.id.torvano_redpaper_new_getmoney);
        torvano_redpaper_new_time = (TextView) findViewById(R.id.torvano_redpaper_new_time);
        torvano_redpaper_new_seemore = (TextView) findViewById(R.id.torvano_redpaper_new_seemore);
        torvano_redpaper_title_textbutton_new = (TextView) findViewById(R.id.torvano_redpaper_title_textbutton_new);
        torvano_redpaper_index_top_new = (TextView) findViewById(R.id.torvano_redpaper_index_top_new);
        torvano_redpaper_index_time_new = (TextView) findViewById(R.id.torvano_redpaper_index_time_new);
        torvano_redpaper_new_rule = (TextView) findViewById(R.id.torvano_redpaper_new_rule);
        torvano_redpaper_index_new_sumnum = (TextView) findViewById(R.id.torvano_redpaper_index_new_sumnum);
        torvano_redpaper_index_new_havenum = (TextView) findViewById(R.id.torvano_redpaper_index_new_havenum);
        torvano_redpaper_new_index_submit = (TextView) findViewById(R.id.torvano_redpaper_new_index_submit);
        submitlabel = torvano_redpaper_new_index_submit.getText();
        torvano_redpaper_new_index_myredpaper = (TextView) findViewById(R.id.torvano_redpaper_new_index_myredpaper);
        torvano_redpaper_new_index_redpaperwil = (TextView) findViewById(R.id.torvano_redpaper_new_index_redpaperwil);
        torvano_redpaper_newindex_up = (ImageView) findViewById(R.id.torvano_redpaper_newindex_up);
        torvano_redpaper_title_close_new = (RelativeLayout) findViewById(R.id.torvano_redpaper_title_close_new);
        // setStatusBarColor needs API 21, and the light status bar flag, which draws dark icons,
        // needs API 23 (M), so that flag sits in a nested check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(getResources().getColor(R.color.redpaper_title));
        }
    }

    /**
     * Runs each time the page returns to the front, so the grab count banner is refreshed after
     * the user logs in or invites someone elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A blank username or key counts as logged out. The banner is then shown with its layout
        // texts, because the count request below is skipped.
        if("".equals(myAPPlication.getUsername())||"".equals(myAPPlication.getKey())
                ){
            torvano_redpaper_title_lin_new.setVisibility(View.VISIBLE);
            islogin=false;
        }else {
            islogin=true;
        }
        if(islogin==true){
        /*
        检查抢红包次数
        * */
            try {
                JSONObject object = new JSONObject();
                object.put("username", myAPPlication.getUsername());
                object.put("memkey", myAPPlication.getKey());
                // The credentials JSON goes through Encrypt.encode and is posted as one string;
                // the reply is parsed as RedPaperGetnum and reaches handler as what 3.
                String encodedData = Encrypt.encode(object.toString());
                OkHttpUtils.Post(this, encodedData, RedPaperGetnum.class, "redpacket/getcanbuynum", handler, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Starts the load chain by fetching the rules only. The event list is requested once the rules
     * reply reaches case 5. Countdown timers call this again when they end to reload the whole
     * page.
     */
    @Override
    public void initData() {
        super.initData();
        // A GET with no body; the reply is parsed as RedpaperRuleModel and arrives as what 5.
        OkHttpUtils.get(this, RedpaperRuleModel.class, "stat/redpacketrule", handler, 5);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Opens the more page with the current eventid as the data extra. Before the first list
        // reply, eventid still holds its initial value.
        torvano_redpaper_new_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RedPaperIndexNewActivity.this,RedpaperNewMoreActivity.class);
                intent.putExtra("data",eventid);
                startJoinParamActivity(intent);
            }
        });

        // Only hides the banner for now. Case 3 makes it visible again on the next count reply,
        // and so does onResume for a logged-out user.
        torvano_redpaper_title_close_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torvano_redpaper_title_lin_new.setVisibility(View.GONE);
            }
        });

        // Case 3 sets this label to an invite text. Logged-in users go to the share page and
        // others to login, using islogin as onResume last set it.
        torvano_redpaper_title_textbutton_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             if(islogin==true){
                 jump(RedPaperShareActivity.class);
             }else {
                 jump(LoginActivity.class);
             }
            }
        });

        torvano_redpaper_new_index_myredpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RedPaperIndexNewActivity.this,RedPaperActivity.class);
                startJoinParamActivity(intent);
            }
        });

        torvano_redpaper_new_index_redpaperwil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RedPaperIndexNewActivity.this,RedPaperNewListActivity.class);
                startJoinParamActivity(intent);
            }
        });
        // The grab button has two states held in submitstac: grab the packet, or go and use the
        // voucher already won.
        torvano_redpaper_new_index_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           // Login is checked at click time from the application's key and username, not from
           // islogin; if either is blank a toast asks the user to log in first.
           if("".equals(myAPPlication.getKey())||"".equals(myAPPlication.getUsername())){
              ToastUtil.showText(RedPaperIndexNewActivity.this,"请先登录");
           }else {
               // State 1 plays the hide animation and requests the packet. State 2 is set only by
               // case 6 or by a restored grab in case 2.
               if(submitstac==1){
                   MyXAnimation myXAnimation = new MyXAnimation();
                   myXAnimation.setRepeatCount(0);
                   // Scaling from 1 to 1 leaves the image unchanged, so this 500 ms animation
                   // works as a timed step. Its listener hides the prompt text and disables the
                   // button while it runs, then hides the image and enables the button again.
                   ScaleAnimation scale1 = new ScaleAnimation(1, 1, 1, 1);
                   scale1.setStartOffset(0);
                   scale1.setDuration(500);
                   scale1.setFillBefore(true);
                   torvano_redpaper_newindex_up.startAnimation(scale1);
                   scale1.setAnimationListener(new Animation.AnimationListener() {
                       @Override
                       public void onAnimationStart(Animation animation) {
                           torvano_redpaper_up_text_lin.setVisibility(View.GONE);
                           torvano_redpaper_new_index_submit.setEnabled(false);
                       }

                       @Override
                       public void onAnimationEnd(Animation animation) {
                           torvano_redpaper_newindex_up.setVisibility(View.GONE);
                           torvano_redpaper_new_index_submit.setEnabled(true);
                       }

                       @Override
                       public void onAnimationRepeat(Animation animation) {

                       }


                   });
                   // The request goes out at once, not after the animation, so the case 6 reply
                   // may arrive before or after the 500 ms end.
                   try {
                       JSONObject object = new JSONObject();
                       object.put("username", myAPPlication.getUsername());
                       object.put("memkey", myAPPlication.getKey());
                       // eventid is the event picked by the last list reply. The reply is parsed
                       // as OpenRedPaper and handled by case 6.
                       object.put("eventid", eventid);
                       String encodedData = Encrypt.encode(object.toString());
                       OkHttpUtils.Post(RedPaperIndexNewActivity.this, encodedData, OpenRedPaper.class, "redpacket/getredpacket", handler, 6);
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }else if(submitstac==2){
                    jump(NewExchangeDaiActivity.class);
               }
           }
            }
        });
    }

    /**
     * Built with no Looper argument while the activity is constructed on the UI thread, so every
     * case runs on the UI thread and may touch views directly. Each case number matches the last
     * argument passed to OkHttpUtils for that request.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // msg.obj here is a String, shown as a toast.
                case 1:
                    ToastUtil.showText(RedPaperIndexNewActivity.this,(String)msg.obj);
                    break;

                // Event list reply: sort both lists, pick one event, start its countdown, then
                // restore any saved grab for that event.
                case 2:
                    redpaperlist= (RedPaperList) msg.obj;

                    // Orders the today list with status 2 events first and the rest by rising
                    // status. Status 2 is mapped to 0, the list is sorted ascending, and the 0s
                    // are mapped back to 2. For example statuses 1,2,3 become 1,0,3, sort to 0,1,3
                    // and end as 2,1,3. A status that was 0 before also ends as 2.
                    if("200".equals(redpaperlist.getTodayredpacket().getStatus())){

                        for (int m=0;m<redpaperlist.getTodayredpacket().getData().size();m++){
                            if(Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(m).getEventstatus())==2){
                                redpaperlist.getTodayredpacket().getData().get(m).setEventstatus("0");
                            }
                        }
                        // For each m, any later entry with a smaller status is swapped into slot
                        // m, so slot m ends with the smallest status of the rest. Every status
                        // must parse as an int, or NumberFormatException leaves handleMessage.
                        for (int m=0;m<redpaperlist.getTodayredpacket().getData().size();m++){
                            for (int n=m;n<redpaperlist.getTodayredpacket().getData().size();n++){
                                if(Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(m).getEventstatus())>Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(n).getEventstatus())){
                                    Collections.swap(redpaperlist.getTodayredpacket().getData(),m,n);

                                }
                            }
                        }
                        for (int m=0;m<redpaperlist.getTodayredpacket().getData().size();m++){
                            if(Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(m).getEventstatus())==0){
                                redpaperlist.getTodayredpacket().getData().get(m).setEventstatus("2");
                            }

                        }

                    }


                        // The notice list is sorted the same way, by plain rising status with no
                        // remapping.
                        if("200".equals(redpaperlist.getForenotice().getStatus())){
                        for (int m=0;m<redpaperlist.getForenotice().getData().size();m++){
                            for (int n=m;n<redpaperlist.getForenotice().getData().size();n++){
                                if(Integer.parseInt(redpaperlist.getForenotice().getData().get(m).getEventstatus())>Integer.parseInt(redpaperlist.getForenotice().getData().get(n).getEventstatus())){
                                    Collections.swap(redpaperlist.getForenotice().getData(),m,n);
                                }
                            }
                        }


                    }


                    //设置倒计时
                    SimpleDateFormat sdfHour = StringUtils.wholeHoursFormat();
                    SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
                    SimpleDateFormat sdfSecond = new SimpleDateFormat("ss");
                    // Each part of the countdown is formatted in GMT, so a Date built from the
                    // remaining milliseconds reads as a duration: 3725000 ms shows as 01:02:05. In
                    // the local time zone the hours would be shifted by the zone's offset. The hour
                    // part prints the whole hours, so a countdown over a day does not wrap past 24.
                    sdfHour.setTimeZone(TimeZone.getTimeZone("GMT"));
                    sdfMinute.setTimeZone(TimeZone.getTimeZone("GMT"));
                    sdfSecond.setTimeZone(TimeZone.getTimeZone("GMT"));
                    /*
                    * 如果今日无活动
                    * */
                        if(redpaperlist.getTodayredpacket().getData().size()==0){
                            /*
                            检查预告是否有数据，如果有，展示预告
                            * */
                            if(redpaperlist.getForenotice().getData().size()!=0){
                                // With no event today, the first notice after sorting becomes the
                                // current event. A countdown is shown only while the server clock
                                // is before its start; otherwise the texts keep the values they
                                // already had.
                                eventid=redpaperlist.getForenotice().getData().get(0).getEventid();
                                // Whether the event has started is judged by the server nowtime
                                // from the reply, the same clock the countdown length uses.
                                long nowtime =Long.parseLong(redpaperlist.getNowtime());
                                if(nowtime<Long.parseLong(redpaperlist.getForenotice().getData().get(0).getStart_time())){
                                    torvano_redpaper_index_top_new.setText("距离活动开始还有");
                                    torvano_redpaper_index_new_sumnum.setText("共"+redpaperlist.getForenotice().getData().get(0).getPacketnum()+"个，合计"+redpaperlist.getForenotice().getData().get(0).getMoney()+"元");
                                    // The remaining count is packetnum minus getnum, so 100 and 30
                                    // give 70. The remaining amount is DoubleUtil.sub applied to
                                    // money and getmoney.
                                    torvano_redpaper_index_new_havenum.setText("当前剩余"+(Integer.parseInt(redpaperlist.getForenotice().getData().get(0).getPacketnum())-Integer.parseInt(redpaperlist.getForenotice().getData().get(0).getGetnum()))+"个，合计"+ DoubleUtil.sub(Double.parseDouble(redpaperlist.getForenotice().getData().get(0).getMoney()),Double.parseDouble(redpaperlist.getForenotice().getData().get(0).getGetmoney()))+"元");

                                    countdownSeconds=Long.parseLong(redpaperlist.getForenotice().getData().get(0).getStart_time())-Long.parseLong(redpaperlist.getNowtime());

                                    // CountDownTimer takes milliseconds, so the seconds are
                                    // multiplied by 1000, with one tick per second. A countdownSeconds of
                                    // zero or less makes it call onFinish at once.
                                    timer=new CountDownTimer(countdownSeconds*1000,1000) {
                                        @Override
                                        public void onTick(long l) {
                                            torvano_redpaper_index_time_new.setText( sdfHour.format(new Date(l)) + ":"+sdfMinute.format(new Date(l))+":"+sdfSecond.format(new Date(l)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Reloads the rules and the list once the wait to
                                            // start is over, so the next list reply can switch the
                                            // page to the end countdown.
                                            initData();
                                        }
                                    }.start();
                                }
                            }

                        }else {
                               // With events today, the first one after sorting is shown: a start
                               // countdown while the server clock is before its start, otherwise
                               // an end countdown.
                               eventid=redpaperlist.getTodayredpacket().getData().get(0).getEventid();
                                long nowtime =Long.parseLong(redpaperlist.getNowtime());
                                    /*
                                   判断开始时间
                                   * */
                                if(nowtime<Long.parseLong(redpaperlist.getTodayredpacket().getData().get(0).getStart_time())){
                                    torvano_redpaper_index_top_new.setText("距离活动开始还有");
                                    torvano_redpaper_index_new_sumnum.setText("共"+redpaperlist.getTodayredpacket().getData().get(0).getPacketnum()+"个，合计"+redpaperlist.getTodayredpacket().getData().get(0).getMoney()+"元");
                                    torvano_redpaper_index_new_havenum.setText("当前剩余"+(Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(0).getPacketnum())-Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(0).getGetnum()))+"个，合计"+
                                            DoubleUtil.sub(Double.parseDouble(redpaperlist.getTodayredpacket().getData().get(0).getMoney()),Double.parseDouble(redpaperlist.getTodayredpacket().getData().get(0).getGetmoney()))+"元");

                                    // Seconds to start by the server clock; a start of 1000 and a
                                    // nowtime of 400 give 600 s, so the display starts near
                                    // 00:10:00.
                                    countdownSeconds=Long.parseLong(redpaperlist.getTodayredpacket().getData().get(0).getStart_time())-Long.parseLong(redpaperlist.getNowtime());

                                    timer=new CountDownTimer(countdownSeconds*1000,1000) {
                                        @Override
                                        public void onTick(long l) {
                                            torvano_redpaper_index_time_new.setText( sdfHour.format(new Date(l)) + ":"+sdfMinute.format(new Date(l))+":"+sdfSecond.format(new Date(l)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            initData();
                                        }
                                    }.start();

                                }else if(nowtime>=Long.parseLong(redpaperlist.getTodayredpacket().getData().get(0).getStart_time())){
                                    /*
                                    判断结束时间
                                    * */
                                    torvano_redpaper_index_top_new.setText("距离活动结束还有");
                                    // Once started, the time left runs to end_time by the server
                                    // clock. When it ends, initData reloads and the next list
                                    // reply decides what to show.
                                    countdownSeconds=Long.parseLong(redpaperlist.getTodayredpacket().getData().get(0).getEnd_time())-Long.parseLong(redpaperlist.getNowtime());
                                    torvano_redpaper_index_new_sumnum.setText("共"+redpaperlist.getTodayredpacket().getData().get(0).getPacketnum()+"个，合计"+redpaperlist.getTodayredpacket().getData().get(0).getMoney()+"元");
                                    torvano_redpaper_index_new_havenum.setText("当前剩余"+(Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(0).getPacketnum())-Integer.parseInt(redpaperlist.getTodayredpacket().getData().get(0).getGetnum()))+"个，合计"+
                                            DoubleUtil.sub(Double.parseDouble(redpaperlist.getTodayredpacket().getData().get(0).getMoney()),Double.parseDouble(redpaperlist.getTodayredpacket().getData().get(0).getGetmoney()))+"元");

                                    SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    timer=new CountDownTimer(countdownSeconds*1000,1000) {
                                        @Override
                                        public void onTick(long l) {
                                            torvano_redpaper_index_time_new.setText( sdfHour.format(new Date(l)) + ":"+sdfMinute.format(new Date(l))+":"+sdfSecond.format(new Date(l)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            initData();
                                        }
                                    }.start();
                                }



                         }

                        // A saved grab is restored only when the stored eventid equals the event
                        // just picked and the stored username equals the current non-empty
                        // username. Another account on this device, or another event, keeps the
                        // normal grab state.
                        submitstac=1;
                        torvano_redpaper_newindex_up.setVisibility(View.VISIBLE);
                        torvano_redpaper_up_text_lin.setVisibility(View.VISIBLE);
                        torvano_redpaper_new_open_lin.setVisibility(View.GONE);
                        torvano_redpaper_new_index_submit.setText(submitlabel);
                        preferences=getSharedPreferences("redpaperhis",MODE_PRIVATE);
                        /*
                        读取本地记录的已抢红包的金额和有效时间
                        * */
                        String money=preferences.getString("money","");
                        String starttime=preferences.getString("starttime","");
                        String endtime=preferences.getString("endtime","");
                        String username=preferences.getString("username","");
                        /*
                        * 如果和本地记录的是同一个活动
                        * */
                        if(preferences.getString("eventid","").equals(eventid)){

                            /*
                            * 如果username为空，判断为未登录，
                            * 如果username不为空，则为用户名与抢到红包的用户名一致，改变状态，隐藏抢红包的动画。
                            * */
                            if( !"".equals(myAPPlication.getUsername())&&username.equals(myAPPlication.getUsername())){
                                // The same 500 ms pass-through animation as the grab click, used
                                // here to hide the prompt and the image with no request.
                                MyXAnimation myXAnimation = new MyXAnimation();
                                myXAnimation.setRepeatCount(0);
                                ScaleAnimation scale1 = new ScaleAnimation(1, 1, 1, 1);
                                scale1.setStartOffset(0);
                                scale1.setDuration(500);
                                scale1.setFillBefore(true);
                                torvano_redpaper_newindex_up.startAnimation(scale1);
                                scale1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        torvano_redpaper_up_text_lin.setVisibility(View.GONE);
                                        torvano_redpaper_new_index_submit.setEnabled(false);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        torvano_redpaper_newindex_up.setVisibility(View.GONE);
                                        torvano_redpaper_new_index_submit.setEnabled(true);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }


                                });
                                torvano_redpaper_new_getmoney.setText("恭喜您获得"+money+"元代金券");

                                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                                // The stored starttime and endtime are epoch seconds, turned into
                                // milliseconds for Date. This path relies on case 6 having saved
                                // them together with the eventid; otherwise parseLong throws.
                                date=new Date(Long.parseLong(starttime)*1000);
                                dateend=new Date(Long.parseLong(endtime)*1000);
                                torvano_redpaper_new_time.setText("有效期："+f.format(date)+"至"+f.format(dateend));
                                torvano_redpaper_newindex_up.setVisibility(View.GONE);
                                // Puts the button into its use state, so the next click goes to
                                // NewExchangeDaiActivity.
                                submitstac=2;
                                torvano_redpaper_up_text_lin.setVisibility(View.GONE);
                                torvano_redpaper_new_open_lin.setVisibility(View.VISIBLE);
                                torvano_redpaper_new_index_submit.setText("立即使用");
                            }

                        }



                    break;

                case 3:
                       /*
                          获取抢红包可抢次数，显示“立即邀请”
                       * */
                    torvano_redpaper_title_lin_new.setVisibility(View.VISIBLE);
                    // Grab count reply, requested only from onResume when logged in. It shows the
                    // banner with the user's current grab count and relabels its button to invite
                    // others and earn more grabs.
                    RedPaperGetnum redPaperGetnum = (RedPaperGetnum) msg.obj;
                    torvano_redpaper_title_text1_new.setText("温馨提示：您当前可抢次数为"+redPaperGetnum.getCanbuynum()+"次,");
                    torvano_redpaper_title_text3_new.setText("增加可抢次数");
                    torvano_redpaper_title_textbutton_new.setText("立即邀请");
                    break;

                // Rules reply: every rule line is added to the rules text followed by a newline,
                // the last line included. Only after that is the event list requested, which keeps
                // the list load after the rules.
                case 5:
                    rule= (RedpaperRuleModel) msg.obj;
                    rulestring=new StringBuffer();
                     for (  int i=0;i<rule.getRedpacketrule().size();i++){
                        rulestring.append(rule.getRedpacketrule().get(i));
                        rulestring.append("\n");
                    }

                    torvano_redpaper_new_rule.setText(rulestring);
                        // The reply is parsed as RedPaperList and handled by case 2.
                        OkHttpUtils.get(RedPaperIndexNewActivity.this, RedPaperList.class,"index/redpacketlist", handler, 2);
                    break;

                // Grab reply: shows the amount and the voucher's validity dates, shows the
                // opened-packet panel and sets state 2. The image is hidden here by the click
                // animation, not by this case.
                case 6:
                    openRedPaper= (OpenRedPaper) msg.obj;

                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    torvano_redpaper_new_getmoney.setText("恭喜您获得"+openRedPaper.getMoney()+"元代金券");
                               // start_time and end_time are epoch seconds and are multiplied by
                               // 1000 for Date.
                               date=new Date(Long.parseLong(openRedPaper.getStart_time())*1000);
                                dateend=new Date(Long.parseLong(openRedPaper.getEnd_time())*1000);
                                torvano_redpaper_new_time.setText("有效期："+f.format(date)+"至"+f.format(dateend));
                    torvano_redpaper_new_open_lin.setVisibility(View.VISIBLE);
                    submitstac=2;
                    torvano_redpaper_new_index_submit.setText("立即使用");

                    preferences=getSharedPreferences("redpaperhis",MODE_PRIVATE);

                    // Saves the grab under the current username and eventid so a later list load
                    // can restore it. Each grab overwrites the record, so only the last event is
                    // remembered.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("endtime",openRedPaper.getEnd_time());
                    editor.putString("money",openRedPaper.getMoney());
                    editor.putString("starttime",openRedPaper.getStart_time());
                    editor.putString("username",myAPPlication.getUsername());
                    editor.putString("eventid",eventid);

                    // commit writes to disk at once on the UI thread before the case ends.
                    editor.commit();

                    break;

            }
        }

    };

    /**
     * Cancels the running countdown so no tick updates views and no onFinish starts a reload after
     * the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
        }
        timer=null;
    }

    private void setScaleAnimation()
    {
        ScaleAnimation scale1 = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        scale1.setStartOffset(0);
        scale1.setDuration(2000);
        scale1.setFillBefore(true);
        torvano_redpaper_newindex_up.startAnimation(scale1);
    }

    /**
     * The back area in the title bar closes this page.
     */
    @OnClick({R.id.layout_back})
    public void onViewClicked() {
        finish();
    }
}
