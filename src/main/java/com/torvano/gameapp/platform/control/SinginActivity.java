/*
 * Drives the daily sign-in page: it loads the task lists and the seven-day reward strip, then
 * turns one button into the next step of the day's flow (sign in, draw, share, or done). Requests
 * are sent through OkHttpUtils.Post with an encrypted JSON body and come back as Handler messages
 * whose what code names the step. Code 5 (task list) triggers the reward request, and code 2
 * (rewards plus user state) sets the type field, relabels the button and paints the progress
 * strip. The button's click reads type, so the reward response must arrive before a click does
 * anything useful. Share results come back through onActivityResult and are sent on to WeChat or
 * QQ.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SignTaskListAdapter;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.LuckPrizeModel;
import com.torvano.gameapp.platform.model.NewsignrewardModel;
import com.torvano.gameapp.platform.model.Prize;
import com.torvano.gameapp.platform.model.SigninModel;
import com.torvano.gameapp.platform.model.TaskListModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.Util;
import com.torvano.gameapp.platform.view.xlistview.MyListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 */

public class SinginActivity extends MyBaseActivity {

    /**
     * Title-bar views filled by ButterKnife.bind in onCreate; they are null until that call has
     * run.
     */
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    private LinearLayout torvano_singnin_return_lin;
    private TextView torvano_signin_luckey_title;
    private TextView torvano_signin_luckey_info;
    private TextView torvano_sign_button;
    private MyListView torvano_sign_task_day_list;
    private MyListView torvano_sign_task_one_list;
    private ImageView torvano_signin_ruler_img;
    /**
     * The *_hen and *_yuan views get progress drawables in the code-2 handler according to
     * sign_num. Only their backgrounds are ever set, never reset, so a painted segment stays
     * painted while the activity lives.
     */
    private TextView torvano_signin_day_6_hen;
    private TextView torvano_signin_day_5_hen;
    private TextView torvano_signin_day_4_hen;
    private TextView torvano_signin_day_3_hen;
    private TextView torvano_signin_day_2_hen;
    private TextView torvano_signin_day_1_hen;
    private TextView torvano_signin_day_1_yuan;
    private TextView torvano_signin_day_2_yuan;
    private TextView torvano_signin_day_4_yuan;
    private TextView torvano_signin_day_5_yuan;
    private TextView torvano_signin_day_6_yuan;
    private ImageView torvano_signin_day_7_img;
    private ImageView torvano_signin_day_6_img;
    private ImageView torvano_signin_day_5_img;
    private ImageView torvano_signin_day_4_img;
    private ImageView torvano_signin_day_3_img;
    private ImageView torvano_signin_day_2_img;
    private ImageView torvano_signin_day_1_img;
    /**
     * Reward labels for days 2 to 7; the label for day N shows entry N-1 of the reward list, and
     * no day-1 label is held here.
     */
    private TextView torvano_signin_prase_day7_text;
    private TextView torvano_signin_prase_day6_text;
    private TextView torvano_signin_prase_day5_text;
    private TextView torvano_signin_prase_day4_text;
    private TextView torvano_signin_prase_day3_text;
    private TextView torvano_signin_prase_day2_text;

    /**
     * WeChat API handle created in onCreate and used only by onActivityResult to send webpage
     * shares.
     */
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Passed as req.scene: the session scene goes with share result code 1 and the timeline scene
     * with result code 2.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;//聊天界面
    private int mTargetScenefrendc = SendMessageToWX.Req.WXSceneTimeline;//朋友圈界面
    /**
     * Besides the three listed values, 3 is also used. Set by the reward response and by a
     * successful sign-in, and read by the button click and changetext.
     */
    int type = 0;//0为签到  1为抽奖  2为分享
    int screen_x;
    int screen_y;
    /**
     * Channel code appended to every share URL; it is filled only when the login check returns
     * data, and that check runs asynchronously.
     */
    String agentid = "";
    int lucknum = 0;
    /**
     * Last decoded responses, each set by its Handler case and replaced on every refresh.
     */
    TaskListModel taskListModel = null;
    SigninModel signinModel = null;
    SignTaskListAdapter onesignTaskListAdapter = null;
    SignTaskListAdapter daysignTaskListAdapter = null;
    NewsignrewardModel newsignrewardModel = null;
    LuckPrizeModel luckPrizeModel = null;
    MyAPPlication myAPPlication;
    /**
     * Sent to LuckdrawActivity as the "type" extra: 1 when opened straight after signing in, 2
     * when opened from the draw button later.
     */
    int luckstaut = 0;

    /**
     * Order matters: the views must be bound before initUI and setListener touch them, and the
     * login check runs at the same time as initData, so agentid may still be unset when the first
     * responses arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_index);
        ButterKnife.bind(this);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // The handle is only created here; onActivityResult uses it to send shares.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        findViewById(R.id.layout_go_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), IntegralMallActivity.class);
                startJoinParamActivity(intent);
            }
        });

        // Login check with encode=1; on success it stores the user type and channel in static
        // fields of the application class and derives agentid from the channel.
        Map<String,String> map=new HashMap<String,String>();
        map.put("encode","1");
        RetrofitUtils.createService(UserApiService.class).islogin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        // A response without data leaves the static fields and agentid unchanged.
                        if (isLoginModel.getData() != null){
                            MyAPPlication.usertype = isLoginModel.getData().getUsertype();
                            MyAPPlication.channel =  isLoginModel.getData().getChannel_id();
                            agentid= StringUtils.regencode(MyAPPlication.getChannel());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        initUI();
        initData();
        setListener();
    }

    /**
     * Styles the status bar and title bar, then looks up every view not bound by ButterKnife. Must
     * run before setListener and before any Handler message arrives.
     */
    @Override
    public void initUI() {
        super.initUI();
        // Dark status-bar icons need API 23 and a custom status-bar colour needs API 21; older
        // devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //版本号大于5
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.torvano_index_search_color));
        }
        tvLeftText.setText(getLeftText());
        tvRight.setText("会员积分榜");
        tvRight.setVisibility(View.VISIBLE);
        layoutTitleRoot.setBackgroundColor(getIntColor(R.color.torvano_index_search_color));
        torvano_sign_task_day_list = (MyListView) findViewById(R.id.torvano_sign_task_day_list);
        torvano_sign_task_one_list = (MyListView) findViewById(R.id.torvano_sign_task_one_list);
        torvano_sign_button = (TextView) findViewById(R.id.torvano_sign_button);
        torvano_signin_ruler_img = (ImageView) findViewById(R.id.torvano_signin_ruler_img);
        torvano_signin_day_6_hen = (TextView) findViewById(R.id.torvano_signin_day_6_hen);
        torvano_signin_day_5_hen = (TextView) findViewById(R.id.torvano_signin_day_5_hen);
        torvano_signin_day_4_hen = (TextView) findViewById(R.id.torvano_signin_day_4_hen);
        torvano_signin_day_3_hen = (TextView) findViewById(R.id.torvano_signin_day_3_hen);
        torvano_signin_day_2_hen = (TextView) findViewById(R.id.torvano_signin_day_2_hen);
        torvano_signin_day_1_hen = (TextView) findViewById(R.id.torvano_signin_day_1_hen);
        torvano_signin_day_1_yuan = (TextView) findViewById(R.id.torvano_signin_day_1_yuan);
        torvano_signin_day_2_yuan = (TextView) findViewById(R.id.torvano_signin_day_2_yuan);
        torvano_signin_day_4_yuan = (TextView) findViewById(R.id.torvano_signin_day_4_yuan);
        torvano_signin_day_5_yuan = (TextView) findViewById(R.id.torvano_signin_day_5_yuan);
        torvano_signin_day_6_yuan = (TextView) findViewById(R.id.torvano_signin_day_6_yuan);
        torvano_signin_day_7_img = (ImageView) findViewById(R.id.torvano_signin_day_7_img);
        torvano_signin_day_6_img = (ImageView) findViewById(R.id.torvano_signin_day_6_img);
        torvano_signin_day_5_img = (ImageView) findViewById(R.id.torvano_signin_day_5_img);
        torvano_signin_day_4_img = (ImageView) findViewById(R.id.torvano_signin_day_4_img);
        torvano_signin_day_3_img = (ImageView) findViewById(R.id.torvano_signin_day_3_img);
        torvano_signin_day_2_img = (ImageView) findViewById(R.id.torvano_signin_day_2_img);
        torvano_signin_day_1_img = (ImageView) findViewById(R.id.torvano_signin_day_1_img);
        torvano_signin_prase_day7_text = (TextView) findViewById(R.id.torvano_signin_prase_day7_text);
        torvano_signin_prase_day6_text = (TextView) findViewById(R.id.torvano_signin_prase_day6_text);
        torvano_signin_prase_day5_text = (TextView) findViewById(R.id.torvano_signin_prase_day5_text);
        torvano_signin_prase_day4_text = (TextView) findViewById(R.id.torvano_signin_prase_day4_text);
        torvano_signin_prase_day3_text = (TextView) findViewById(R.id.torvano_signin_prase_day3_text);
        torvano_signin_prase_day2_text = (TextView) findViewById(R.id.torvano_signin_prase_day2_text);

    }

    /**
     * Records the screen size, then starts the refresh chain by requesting the task list, answered
     * as Handler message 5. Runs from both onCreate and onResume, so the page refetches every time
     * it returns to the foreground.
     */
    @Override
    public void initData() {
        super.initData();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_x = dm.widthPixels;
        screen_y = dm.heightPixels;

        try {
            JSONObject object = new JSONObject();

            object.put("memkey", myAPPlication.getKey());
            object.put("username", myAPPlication.getUsername());


            // The body is the JSON holding memkey and username, encoded with Encrypt.encode; a
            // JSONException only logs, and then no request is sent.
            String encodedData = Encrypt.encode(object.toString());
            OkHttpUtils.Post(SinginActivity.this, encodedData, TaskListModel.class, "dailytasks/dailytasklist", handler, 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests a draw with the same encrypted memkey/username body; the decoded Prize is posted to
     * the handler as message 9.
     */
    public void Luckdraw() {
        try {
            JSONObject object = new JSONObject();

            object.put("memkey", myAPPlication.getKey());
            object.put("username", myAPPlication.getUsername());

            String encodedData = Encrypt.encode(object.toString());
            OkHttpUtils.Post(SinginActivity.this, encodedData, Prize.class, "sign/userdraw", handler, 9);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Wires the rules image and the main action button; the button's behaviour is chosen at click
     * time from type, not when the listener is set.
     */
    @Override
    public void setListener() {
        super.setListener();

        torvano_signin_ruler_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(SigninRuleActivity.class);
            }
        });


        // Dispatches on type, which the latest reward response or sign-in result decided.
        torvano_sign_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in sends the encrypted memkey/username body; the result arrives as
                // message 6, which opens the draw screen.
                if (type == 0) {//签到

                    try {
                        JSONObject object = new JSONObject();

                        object.put("memkey", myAPPlication.getKey());
                        object.put("username", myAPPlication.getUsername());


                        String encodedData = Encrypt.encode(object.toString());

                        OkHttpUtils.Post(SinginActivity.this, encodedData, SigninModel.class, "sign/newusersign", handler, 6);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (type == 1) {//抽奖
                    // Drawing after an earlier sign-in opens LuckdrawActivity without a
                    // SigninModel, marked by luckstaut 2.
                    luckstaut = 2;

                    Intent intent = new Intent(SinginActivity.this, LuckdrawActivity.class);
                    intent.putExtra("type", luckstaut);

                    SinginActivity.this.startActivity(intent);

                } else if (type == 2) {//分享
                    // Opens the share picker with request code 1; its result code (1, 2 or 5)
                    // picks the channel in onActivityResult.
                    Intent intent = new Intent();
                    intent.setClass(SinginActivity.this, ShareSelectActivity.class);
                    intent.putExtra("from", 1);
                    SinginActivity.this.startActivityForResult(intent, 1);// 1 代表返回给一个值跳转到shareSelectActivity
                } else if (type == 3) {//已签到

                }


            }
        });

    }

    /**
     * Builds a WeChat transaction id from the type and the current time in milliseconds, e.g.
     * "webpage" at time 12345 gives "webpage12345"; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Handles only request code 1 from the share picker. Result 1 shares a webpage to a WeChat
     * chat, 2 to WeChat moments, and 5 opens the QQ share; any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The webpage URL ends with agentid, so a share made before the login check returns
        // carries whatever agentid holds at that moment.
        if (requestCode == 1 && resultCode == 1) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://m.portal.example/#/share?c=" + agentid;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "乐享游戏 - 手游玩家集结地";
            msg.description = "多渠道聚合、24小时自助充值，还有各种折扣充值与优惠活动，真是后悔怎么没有早点发现呢~";
            // The full logo is decoded, scaled to THUMB_SIZE square, and the original is recycled
            // once the scaled copy exists, because only the scaled bitmap is turned into
            // thumbData.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_share_logo);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a new time-based transaction id.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        }if (requestCode == 1 && resultCode == 2) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://m.portal.example/#/share?c=" + agentid;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "乐享游戏 - 手游玩家集结地";
            msg.description = "多渠道聚合、24小时自助充值，还有各种折扣充值与优惠活动，真是后悔怎么没有早点发现呢~";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_share_logo);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScenefrendc;
            api.sendReq(req);

        }if (requestCode == 1 && resultCode == 5) {
            showQQShare();
        }
    }


    /**
     * Shares the page link to QQ through OnekeyShare. A completed share reports the daily "share"
     * task to the server, and failure or cancellation only shows a toast.
     */
    private void showQQShare() {
        OnekeyShare oks = new OnekeyShare();
        // SSO is disabled, so authorization runs without a client single sign-on.
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(QQ.NAME);
        final String url="http://m.portal.example/#/share?c=" + agentid;
        // The title URL is set only when the target platform's name matches QQ, while the
        // webpage share type is applied to every platform.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitleUrl(url);
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });
        oks.setCallback(new PlatformActionListener() {
             @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                ToastUtil.showText(SinginActivity.this, "分享成功！");
                // Completing the share reports dailytask=share with the usual encrypted identity;
                // the reply is posted as message 30.
                try {
                    JSONObject object = new JSONObject();

                    object.put("memkey", myAPPlication.getKey());
                    object.put("username", myAPPlication.getUsername());

                    object.put("dailytask", "share");


                    String encodedData = Encrypt.encode(object.toString());

                    OkHttpUtils.Post(SinginActivity.this, encodedData, TaskListModel.class, "dailytasks/dodailytask", handler, 30);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showText(SinginActivity.this.getApplicationContext(), "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showText(SinginActivity.this.getApplicationContext(), "分享已取消！");
            }
        });
        // Link, title, comment, text and image all describe the same page that the WeChat shares
        // send.
        oks.setUrl("http://m.portal.example/#/share?c=" + agentid);
        oks.setTitle("乐享游戏 - 手游玩家集结地");
        oks.setComment("多渠道聚合、24小时自助充值，还有各种折扣充值与优惠活动，真是后悔怎么没有早点发现呢~");
         oks.setText("多渠道聚合、24小时自助充值，还有各种折扣充值与优惠活动，真是后悔怎么没有早点发现呢~");
        oks.setImageUrl("http://img.portal.example/logo.png");
        oks.show(getApplicationContext());

    }

    /**
     * Maps type to the button label; a type outside 0 to 3 leaves the current label in place.
     */
    public void changetext() {
        if (type == 0) {
            torvano_sign_button.setText("签到");
        } else if (type == 1) {
            torvano_sign_button.setText("抽奖");
        } else if (type == 2) {
            torvano_sign_button.setText("分享");
        } else if (type == 3) {
            torvano_sign_button.setText("已签到");
        }

    }

    /**
     * Refreshes the task list and reward state, so after returning from LuckdrawActivity or the
     * share picker the button reflects the server's view of today.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    public String regencode(String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("1", "'E3");
        map.put("2", "NS");
        map.put("3", "Y4");
        map.put("4", "UK");
        map.put("5", "ZH");
        map.put("6", "C2");
        map.put("7", "X9");
        map.put("8", "BJ");
        map.put("9", "PG");
        code += "07d";
        char[] cod = code.toCharArray();
        String result = "";

        Random rand = new Random();
        int index = 0;
        for (int k = 0; k < cod.length; k++) {
            String digit = String.valueOf(cod[k]);
            if (Integer.parseInt(digit) == 0) {
                index = rand.nextInt(13);
                result = String.valueOf("ADILQTWF15678".toCharArray()[index]);
            } else if (Integer.parseInt(digit) > 0) {
                index = rand.nextInt(2);
                result = String.valueOf(map.get(digit).toCharArray()[index]);
            }
        }
        return result;
    }

    /**
     * The back view closes the page; the right title text opens the points ranking.
     */
    @OnClick({R.id.layout_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                // fromTitle is set before startJoinParamActivity so the opened page can receive
                // it.
                fromTitle="每日任务";
                Intent intent1=new Intent(getApplicationContext(), RankIntegralActivity.class);
                startJoinParamActivity(intent1);
                break;
        }
    }

    /**
     * Created on the main thread during construction, so it runs on the main looper and the cases
     * below may touch views directly. Message codes match the last argument given to
     * OkHttpUtils.Post; 10 is a timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    Toast.makeText(SinginActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                // Task-list response: rebuilds both list adapters, then chains the reward request,
                // so the reward strip always loads after the task lists.
                case 5:
                    taskListModel = (TaskListModel) msg.obj;
                    onesignTaskListAdapter = new SignTaskListAdapter(taskListModel.getTasklist().getOncetask(), SinginActivity.this);
                    torvano_sign_task_one_list.setAdapter(onesignTaskListAdapter);

                    daysignTaskListAdapter = new SignTaskListAdapter(taskListModel.getTasklist().getDailytask(), SinginActivity.this);

                    torvano_sign_task_day_list.setAdapter(daysignTaskListAdapter);


                    // The chained request uses the same encrypted identity body; a JSONException
                    // here leaves the reward strip and button unchanged.
                    try {
                        JSONObject object = new JSONObject();

                        object.put("memkey", myAPPlication.getKey());
                        object.put("username", myAPPlication.getUsername());


                        String encodedData = Encrypt.encode(object.toString());
                        OkHttpUtils.Post(SinginActivity.this, encodedData, NewsignrewardModel.class, "sign/newsignreward", handler, 2);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Reward response: fills the day labels, decides the button step and paints the
                // progress strip.
                case 2:
                    newsignrewardModel = (NewsignrewardModel) msg.obj;
                    // Indexes 1 to 6 of the reward list are read, so the list must hold at least
                    // seven entries or get throws.
                    torvano_signin_prase_day7_text.setText(newsignrewardModel.getRewardlist().get(6).getReward_num() + newsignrewardModel.getRewardlist().get(6).getReward_name());
                    torvano_signin_prase_day6_text.setText(newsignrewardModel.getRewardlist().get(5).getReward_num() + newsignrewardModel.getRewardlist().get(5).getReward_name());
                    torvano_signin_prase_day5_text.setText(newsignrewardModel.getRewardlist().get(4).getReward_num() + newsignrewardModel.getRewardlist().get(4).getReward_name());
                    torvano_signin_prase_day4_text.setText(newsignrewardModel.getRewardlist().get(3).getReward_num() + newsignrewardModel.getRewardlist().get(3).getReward_name());

                    torvano_signin_prase_day2_text.setText(newsignrewardModel.getRewardlist().get(1).getReward_num() + newsignrewardModel.getRewardlist().get(1).getReward_name());
                    torvano_signin_prase_day3_text.setText(newsignrewardModel.getRewardlist().get(2).getReward_num() + newsignrewardModel.getRewardlist().get(2).getReward_name());

                    // The order of branches decides the step. For example, signed=true,
                    // drawn=true, shared=true and sharedraw=false fails branch 2 (already shared)
                    // and branch 3 (already drawn) and lands on branch 4, giving type 1. If no
                    // branch matches, type keeps its previous value.
                    if (!newsignrewardModel.getUsersign().isTodaysign()) {//未签到
                        type = 0;
                    } else if (newsignrewardModel.getUsersign().isTodaysign() && newsignrewardModel.getUsersign().isTodaydraw() && !newsignrewardModel.getUsersign().isDailyshare_status()) {
                        type = 2;
                    } else if (newsignrewardModel.getUsersign().isTodaysign() && !newsignrewardModel.getUsersign().isTodaydraw()) {//已签到未抽奖
                        type = 1;
                    } else if (newsignrewardModel.getUsersign().isDailyshare_status() && !newsignrewardModel.getUsersign().isTodaysharedraw()) {
                        type = 1;
                    } else if (newsignrewardModel.getUsersign().isTodaysharedraw()) {//已抽奖
                        type = 3;
                    }

                    // Relabels the button now that type is decided.
                    changetext();

                    // For sign_num n, the _yuan circles up to n (skipping day 3, which has no
                    // field) and bars 1 to n-1 get the progress drawables. For example, n=4 paints
                    // circles 1, 2, 4 and bars 1 to 3; n=7 adds bar 6 to the n=6 set. Zero or any
                    // other value paints nothing.
                    if (newsignrewardModel.getUsersign().getSign_num() == 0) {

                    } else if (1 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                    } else if (2 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                    } else if (3 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_2_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                    } else if (4 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_4_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_2_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_3_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));


                    } else if (5 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_4_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_5_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_2_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_3_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_4_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                    } else if (6 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_4_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_5_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_6_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_2_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_3_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_4_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_5_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));


                    } else if (7 == newsignrewardModel.getUsersign().getSign_num()) {
                        torvano_signin_day_1_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_2_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_4_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_5_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_6_yuan.setBackground(getResources().getDrawable(R.drawable.signin_progress_yuan));
                        torvano_signin_day_1_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_2_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_3_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_4_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_5_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));
                        torvano_signin_day_6_hen.setBackground(getResources().getDrawable(R.drawable.sigin_progress_hen));

                    }

                    break;
                // Sign-in response: moves the page to the draw step at once, without waiting for a
                // refresh, and opens the draw screen with the sign-in result.
                case 6:
                    signinModel = (SigninModel) msg.obj;
                    type = 1;
                    changetext();
                    // luckstaut 1 marks a draw opened straight after signing in; the SigninModel
                    // travels as the "data" extra.
                    luckstaut = 1;
                    Intent intent = new Intent(SinginActivity.this, LuckdrawActivity.class);
                    intent.putExtra("data", signinModel);
                    intent.putExtra("type", luckstaut);
                    SinginActivity.this.startActivity(intent);
                    break;

            }


        }

    };
}
