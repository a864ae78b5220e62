/*
 * Hosts the app's main screen: a bottom bar of five tabs that swap fragments in one frame, plus a
 * floating contact button that tucks itself away. On start it asks for storage permission, then
 * runs a version check through the Handler; if no update is needed, login() restores the saved
 * session and getUserInfo() fills the shared login fields in MyAPPlication. Session state lives in
 * the "preferences" store, where "count" set to 1 means a saved login, and logout() resets it.
 * EventBus events from other screens trigger APK installs, re-login, notice images, keyboard
 * hiding and a once-a-day activity popup.
 */
package com.torvano.gameapp.platform;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.leon.channel.helper.ChannelReaderUtil;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.control.ImageNoticeActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MyBaseActivity;
import com.torvano.gameapp.platform.control.UpdataActivity;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.FindGameEvent;
import com.torvano.gameapp.platform.event.HidekeyboardEvent;
import com.torvano.gameapp.platform.event.ImageNoticeEvent;
import com.torvano.gameapp.platform.event.IndexRefreshEvent;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.fragment.NewTrainMainFragment;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;
import com.torvano.gameapp.platform.fragment.WelfareFragment;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.VersionModel;
import com.torvano.gameapp.platform.network.NetBroadcastReceiver;
import com.torvano.gameapp.platform.pop.PopActivity;
import com.torvano.gameapp.platform.pop.PopAuthReward;
import com.torvano.gameapp.platform.pop.PopConcatMe;
import com.torvano.gameapp.platform.utils.GetVersion;
import com.torvano.gameapp.platform.utils.MD5;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.base.fileprovider.FileProvider7;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;

public class MainActivity extends MyBaseActivity {

    private FrameLayout am_frame;
    private LinearLayout bottom_navigation_workbrech;
    private LinearLayout bottom_navigation_message;
    private LinearLayout bottom_navigation_shop;
    private LinearLayout bottom_navigation_vip;
    private LinearLayout layout_bottom_rechange;

    private TextView bottom_workbrech_text;
    private TextView bottom_chongzhi_text;
    private TextView bottom_message_text;
    private TextView bottom_shop_text;
    private TextView bottom_vip_text;

    /**
     * True while the workbrech tab is selected; a second tap on that tab then posts
     * IndexRefreshEvent instead of only switching.
     */
    private boolean isHome = false;
    private BroadcastReceiver netReceiver;

    MyAPPlication myapplication;
    private SharedPreferences preferences;
    private ClipboardManager cm;

    private PopAuthReward popAuthReward = new PopAuthReward();

    /**
     * Runs OkHttpUtils callbacks on the main thread: what 1 carries a failure text, what 2 starts
     * the version request, and what 6 carries its VersionModel result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://失败
                    ToastUtil.showText(MainActivity.this, (String) msg.obj);
                    // Only this exact server text is treated as an expired session and also clears
                    // the stored login; any other failure text is just shown.
                    if ("未登陆用户".equals((String) msg.obj)) {
                        Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                        logout();
                    } else {
                        Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    // Sends the result back to this same handler with what 6, so it ends in the
                    // version comparison below.
                    String urlStr = "auth/appversion?channel_id=" + MyAPPlication.getChannel();
                    OkHttpUtils.get(MainActivity.this, VersionModel.class, urlStr, handler, 6);
                    break;

                case 6:
                    VersionModel version = (VersionModel) msg.obj;
                    int loaclVersionCode = GetVersion.getLocalVersion(MainActivity.this);
                    // Login proceeds when the server sends nothing, sends an empty version, or
                    // sends a version_code that is not above the installed one. Example: local
                    // code 12 and server code 12 calls login(), while server code 13 opens
                    // UpdataActivity and skips login().
                    if (version == null || "".equals(version.getVersion()) || Integer.parseInt(version.getVersion_code()) <= loaclVersionCode) {
                        login();

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, UpdataActivity.class);
                        intent.putExtra("version", version);
                        MainActivity.this.startActivity(intent);
                    }
                    break;
            }
        }

    };
    /**
     * One instance per tab, created once; showFragment adds each on first use and afterwards only
     * hides or shows it, so tab state survives switching.
     */
    private NewPersonFragment vipFragment = new NewPersonFragment();
    private WelfareFragment welfareFragment = new WelfareFragment();
    private NewIndexFragment newIndexFragment = new NewIndexFragment();
    private RechargeCenterFragment rechargeCenterFragment = new RechargeCenterFragment("");
    /**
     * Holds whichever fragment is on screen so showFragment knows what to hide. It starts as a
     * blank fragment that is never added to the frame.
     */
    private Fragment currentFragment = new Fragment();
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Starts true, so the performClick on the shop tab in onCreate also posts a FindGameEvent.
     * Later it is true only while that tab is selected.
     */
    private boolean isFindGame = true;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.iv_concat_we)
    ImageView ivConcatWe;
    /**
     * Whether the contact button is fully in view. showConcat and hideConcat flip it, and the
     * timer only acts while it is true.
     */
    private boolean isConcatMeShow = true;
    /**
     * Time the contact button was last brought into view; the timer hides the button once this is
     * more than 4000 ms in the past.
     */
    private long lastShowTime;
    /**
     * Rotation and alpha the contact button has when tucked away; the animations run between these
     * values and 0 degrees and full opacity.
     */
    private float rotation = 90;
    private float alpha = 0.8f;
    private NewTrainMainFragment indexFragment = new NewTrainMainFragment();
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    @BindView(R.id.iv_discover)
    ImageView ivDiscover;
    @BindView(R.id.iv_welfare)
    ImageView ivWelfare;
    @BindView(R.id.iv_find_game)
    ImageView ivFindGame;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.iv_select_person)
    ImageView ivSelectPerson;
    private PopConcatMe popConcatMe = new PopConcatMe();
    private PopActivity popActivity = new PopActivity();
    /**
     * Sideways offset of the tucked-away contact button, read from dp_56 in onCreate before the
     * timer starts.
     */
    private float translationX;
    /**
     * Static handle to the running activity; onDestroy clears it only if it still points at this
     * instance.
     */
    public static MainActivity instance;
    /**
     * Integer.MAX_VALUE ms is about 24.8 days, so in practice it ticks once a second for the
     * activity's whole life. It is started in onCreate and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long l) {
            //距上次显示超过4s则收起联系按钮
            if (System.currentTimeMillis() - lastShowTime > 4000 && isConcatMeShow) {
                hideConcat();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * ButterKnife.bind must run before initUI, because initUI calls initLine, which uses the bound
     * ImageViews. translationX must be read before countDownTimer.start, since the timer can call
     * hideConcat.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        myapplication = (MyAPPlication) getApplicationContext();
        instance = this;
        initUI();
        initData();
        setListener();
        lastShowTime = System.currentTimeMillis();
        translationX = getResources().getDimension(R.dimen.dp_56);
        countDownTimer.start();
        // Selects the find-game tab on start and so shows newIndexFragment first, using the
        // listener that setListener has just attached.
        bottom_navigation_shop.performClick();
        // An empty listener still makes the bottom bar clickable, so taps on its blank areas are
        // consumed and do not reach views behind it.
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        // The version check, and so the login chain through the handler, only starts after the
        // user grants storage write access. If they refuse, the activity closes.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            String urlStr = "auth/appversion?channel_id=" + MyAPPlication.getChannel();
                            OkHttpUtils.get(MainActivity.this, VersionModel.class, urlStr, handler, 6);
                        } else {
                            Toast.makeText(getApplicationContext(), "拒绝了权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        Log.e("registrationId", MyAPPlication.registrationId);
        // After 300 ms, every stored download record has its start flag cleared and is saved
        // again, so none is still marked as running when the screen opens.
        try {
            bottom_chongzhi_text.postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     List<ApkDownLoadBean> apkDownLoadBeans = LitePal.findAll(ApkDownLoadBean.class);
                                                     for (ApkDownLoadBean apkDownLoadBean : apkDownLoadBeans) {
                                                         apkDownLoadBean.setStart(false);
                                                         apkDownLoadBean.save();
                                                     }
                                                 }
                                             }
                    , 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is unregistered only when setListener registered one, which happens on Android
     * N and above.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    /**
     * Views in this method are found by id, alongside the ButterKnife bindings. Once the bar is
     * set up, the method reads the clipboard for a referral code.
     */
    @Override
    public void initUI() {
        am_frame = (FrameLayout) findViewById(R.id.am_frame);
        bottom_navigation_workbrech = (LinearLayout) findViewById(R.id.bottom_navigation_workbrech);
        bottom_navigation_message = (LinearLayout) findViewById(R.id.bottom_navigation_message);
        bottom_navigation_shop = (LinearLayout) findViewById(R.id.bottom_navigation_shop);
        bottom_navigation_vip = (LinearLayout) findViewById(R.id.bottom_navigation_vip);
        bottom_workbrech_text = (TextView) findViewById(R.id.bottom_workbrech_text);
        bottom_chongzhi_text = (TextView) findViewById(R.id.bottom_chongzhi_text);
        bottom_message_text = (TextView) findViewById(R.id.bottom_message_text);
        bottom_shop_text = (TextView) findViewById(R.id.bottom_shop_text);
        bottom_vip_text = (TextView) findViewById(R.id.bottom_vip_text);
        layout_bottom_rechange = (LinearLayout) findViewById(R.id.layout_bottom_rechange);

        initLine();


        // Makes the status bar transparent and lets content draw beneath it on Lollipop and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // This call replaces the flags set above, so on API 23 and above the status bar uses dark
        // icons with layout fullscreen, without LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData cData = cm.getPrimaryClip();
        if (cData != null && cData.getItemAt(0) != null) {
            ClipData.Item item = cData.getItemAt(0);
            if (item != null && item.getText() != null) {
                String str = item.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // Takes the text between the first and second colon as the friend id. Example:
                    // "share midoogame:123" splits into ["share midoogame", "123"], giving "123",
                    // and "midoogame:12:3" gives "12".
                    if (str.contains("midoogame:") && str.split(":").length > 1) {
                        MyAPPlication.friendid = str.split(":")[1];
                        Log.e("midoogame:", "midoogame" + str.split(":")[1]);
                    }
                }
            }
        }
    }

    /**
     * Stores the channel from getChannel, then asks the server for the QQ contact with no
     * parameters. The call runs on the io scheduler, and the answer is written into
     * MyAPPlication.qq on the main thread, only when the response has data.
     */
    @Override
    public void initData() {
        myapplication.setChannel(MainActivity.getChannel(this));
        homeApiService.qq(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean qqBean) {
                        if (qqBean.getData() != null) {
                            MyAPPlication.qq = qqBean.getData().getQq();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts all five tab icons back to their unselected images. Each tab listener calls this first
     * and then sets its own selected icon.
     */
    @SuppressLint("ResourceAsColor")
    public void initLine() {
        ivDiscover.setImageResource(R.drawable.unselect_discover);
        ivWelfare.setImageResource(R.drawable.unselect_welfare);
        ivFindGame.setImageResource(R.drawable.unselect_find_game);
        ivRecharge.setImageResource(R.drawable.unselect_recharge);
        ivSelectPerson.setImageResource(R.drawable.un_select_person);
    }


    /**
     * Sends encode=1, reads the "data" field of the reply, passes it through OkHttpUtils.decode,
     * and parses the result as IsLoginModel. When the model has data, usertype, channel and
     * real_status are copied into MyAPPlication and the raw ResponseBody is posted on EventBus.
     * Any exception on this path, including a null model, clears the saved session through
     * logout().
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.firstchecklogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new JSONObject(responseBody.string()).optString("data");
                            json = OkHttpUtils.decode(json);
                            IsLoginModel isLoginModel = MyAPPlication.getGson().fromJson(json, IsLoginModel.class);
                            if (isLoginModel.getData() != null) {
                                MyAPPlication.usertype = isLoginModel.getData().getUsertype();
                                MyAPPlication.channel = isLoginModel.getData().getChannel_id();
                                MyAPPlication.real_status = isLoginModel.getData().getReal_status();
                                EventBus.getDefault().post(responseBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logout();
                            return;
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Shows the login prompt text, then opens LoginActivity with the slide-up animation.
     */
    public void loginDialog() {
        ToastUtil.showText(getApplicationContext(), getString(R.string.login_wuwan));
        startJoinParamActivity(new Intent(getApplicationContext(), LoginActivity.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * Attaches the contact button and the five tab handlers. Each tab handler sets the isHome and
     * isFindGame flags, colours the labels with only its own highlighted, swaps the fragment and
     * resets the icons.
     */
    @Override
    public void setListener() {

        ivConcatWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the button is in view, a tap needs a login, then tucks the button away and
                // opens the contact popup. When it is tucked away, a tap only brings it back,
                // which also restarts the 4 second hide countdown.
                if (isConcatMeShow) {
                    if (!MyAPPlication.isLogin()) {
                        loginDialog();
                        return;
                    }
                    hideConcat();
                    popConcatMe.showPop(layoutRoot, MainActivity.this);
                } else {
                    showConcat();
                }
            }
        });

        // On Android N and above, connectivity changes reach only receivers registered at runtime,
        // so the receiver is registered here and kept for onDestroy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netReceiver = new NetBroadcastReceiver();
            registerReceiver(netReceiver, filter);
        }

        layout_bottom_rechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identity-verification reward popup is offered only to logged-in users whose
                // real_status is not "1". It appears at most once every 7 days: 0 +
                // 7*24*60*60*1000 = 604,800,000 ms after the stored "real_status_time", which is
                // updated each time it shows.
                if (!"1".equals(MyAPPlication.real_status + "")) {
                    if (!TextUtils.isEmpty(MyAPPlication.key)) {

                        long real_status_time = (long) SharedPreferencesUtils.getParam(getApplicationContext(), "real_status_time", 0l);
                        long current = System.currentTimeMillis();
                        if (current - real_status_time > 0 * 24 * 60 * 60 * 1000 + 7 * 24 * 60 * 60 * 1000) {
                            SharedPreferencesUtils.setParam(getApplicationContext(), "real_status_time", current);
                            popAuthReward.showPop(layoutRoot, MainActivity.this);
                        }
                    }
                }
                {
                    // The tab switch below runs whether or not the popup was shown.
                    isFindGame = false;
                    bottom_vip_text.setTextColor(getResources().getColor(R.color.text_gray));
                    bottom_shop_text.setTextColor(getResources().getColor(R.color.text_gray));
                    bottom_message_text.setTextColor(getResources().getColor(R.color.text_gray));
                    bottom_workbrech_text.setTextColor(getResources().getColor(R.color.text_gray));
                    bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                    bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_color_title));
                    isHome = false;
                    showFragment(rechargeCenterFragment);
                }

                initLine();
                ivRecharge.setImageResource(R.drawable.select_recharge);
                ivConcatWe.setVisibility(View.VISIBLE);

            }
        });
        // Selects the welfare tab and shows welfareFragment, keeping the contact button visible.
        bottom_navigation_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFindGame = false;
                isHome = false;
                bottom_vip_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_shop_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_message_text.setTextColor(getResources().getColor(R.color.text_color_title));
                bottom_workbrech_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));

                showFragment(welfareFragment);
                initLine();
                ivWelfare.setImageResource(R.drawable.select_welfare);
                ivConcatWe.setVisibility(View.VISIBLE);
            }
        });
        bottom_navigation_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap while this tab is already selected posts FindGameEvent before the
                // tab is shown again.
                if (isFindGame) {
                    EventBus.getDefault().post(new FindGameEvent());
                }
                isHome = false;
                isFindGame = true;
                bottom_vip_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_shop_text.setTextColor(getResources().getColor(R.color.text_color_title));
                bottom_message_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_workbrech_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));

                showFragment(newIndexFragment);
                initLine();
                ivFindGame.setImageResource(R.drawable.select_find_game);
                ivConcatWe.setVisibility(View.VISIBLE);
            }
        });
        // Posts UpDataInfoEvent before showing the person fragment, so its subscribers are asked
        // to refresh user info on every selection.
        bottom_navigation_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHome = false;
                isFindGame = false;
                bottom_vip_text.setTextColor(getResources().getColor(R.color.text_color_title));
                bottom_shop_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_message_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_workbrech_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                EventBus.getDefault().post(new UpDataInfoEvent());

                showFragment(vipFragment);
                initLine();
                ivSelectPerson.setImageResource(R.drawable.select_person);
                ivConcatWe.setVisibility(View.VISIBLE);
            }
        });
        // Clicks are throttled with throttleFirst, so taps within MyAPPlication.shakeTime seconds
        // of an accepted one are dropped. A repeat tap on this tab posts IndexRefreshEvent. This
        // is the only tab that hides the contact button.
        RxView.clicks(bottom_navigation_workbrech)
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (isHome) {
                            EventBus.getDefault().post(new IndexRefreshEvent());
                        }
                        isFindGame = false;
                        isHome = true;
                        bottom_vip_text.setTextColor(getResources().getColor(R.color.text_gray));
                        bottom_shop_text.setTextColor(getResources().getColor(R.color.text_gray));
                        bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                        bottom_message_text.setTextColor(getResources().getColor(R.color.text_gray));
                        bottom_workbrech_text.setTextColor(getResources().getColor(R.color.text_color_title));
                        bottom_chongzhi_text.setTextColor(getResources().getColor(R.color.text_gray));
                        initLine();
                        ivDiscover.setImageResource(R.drawable.select_discover);
                        showFragment(indexFragment);
                        ivConcatWe.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Time of the last back press that showed the exit prompt; compared with backPressTime to
     * detect a quick second press.
     */
    long lastBackPressTime;
    long backPressTime;

    int backPressCount = 0;

    /**
     * The first back press shows the exit prompt and records its time. A second press within 1000
     * ms finishes the activity, and one after more than 1000 ms shows the prompt again and
     * restarts the window. Back is always consumed here; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressTime = System.currentTimeMillis();
            if (backPressCount > 0 && backPressTime - lastBackPressTime < 1000) {
                finish();
            }
            if (backPressCount > 0 && backPressTime - lastBackPressTime > 1000) {
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
                backPressCount = 1;
                lastBackPressTime = System.currentTimeMillis();
            }
            if (backPressCount == 0) {
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
                backPressCount = 1;
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the channel from ChannelReaderUtil when it is non-empty. Otherwise it scans the
     * installed APK's zip entries for the first name that starts with "META-INF/mdchannel" and
     * returns the part after that name's first underscore. If nothing is found, it returns an
     * empty string.
     */
    public static String getChannel(Context context) {
        String ret = "";
        //从getChannel 获取渠道号
        ret = ChannelReaderUtil.getChannel(context.getApplicationContext());
        if ("".equals(ret) || ret == null) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            ZipFile zipfile = null;

            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.startsWith("META-INF/mdchannel")) {
                        // 9 is the length of "META-INF/", so the folder prefix is dropped.
                        // Example: "META-INF/mdchannel_abc" becomes "mdchannel_abc".
                        ret = entryName.substring(9, entryName.length());
                        break;
                    }
                }
            } catch (IOException e) {
                Log.e("naIOExceptionme", ret + "_1");
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException E) {
                        E.printStackTrace();
                    }
                }
            }

            // A name with no underscore gives an empty channel. The example "mdchannel_abc" splits
            // into ["mdchannel", "abc"] and returns "abc", and "mdchannel_a_b" returns "a_b".
            if (!"".equals(ret) && ret != null) {
                String[] array = ret.split("_");
                //取第一个下划线之后的部分作为渠道号
                if (array != null && array.length >= 2) {
                    return ret.substring(array[0].length() + 1);
                }

                return "";
            } else {
                return "";
            }

        }

        Log.e("ret", ret + "_111111");
        return ret;
    }

    /**
     * Only acts on downloads at progress 100. The APK is expected at midooDownload/<MD5 of the
     * URL>.apk on external storage. If that file is missing, the download record is deleted so the
     * list no longer shows it; otherwise the package installer is opened through a FileProvider7
     * content URI.
     */
    @Subscribe
    public void installApk(DownLoadServiceToListEvent downLoadServiceToListEvent) {
        if (downLoadServiceToListEvent.getBean().getDownloadProgress() != 100) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "midooDownload");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileSrc = file.getAbsolutePath() + "/" + MD5.getMD5(downLoadServiceToListEvent.getBean().getUrl()) + ".apk";

        File file1 = new File(fileSrc);
        if (!file1.exists()) {
            ToastUtil.showText(getApplicationContext(), "文件不存在,请重新下载");
            downLoadServiceToListEvent.getBean().delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProvider7.setIntentDataAndType(MainActivity.this, intent, "application/vnd.android.package-archive", file1, true);
        startActivity(intent);//跳转到安装页面
    }

    /**
     * Restores the session only when "count" is 1, copying the stored key and username into the
     * application when they are non-empty, and then asks the server for the user info.
     */
    public void login() {

        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        int count = preferences.getInt("count", 0);

        if (count == 1) {

            String key = preferences.getString("key", "");
            if (!"".equals(key) && key != null) {
                myapplication.setKey(key);
            }

            String username = preferences.getString("username", "");
            if (!"".equals(username) && username != null) {
                myapplication.setUsername(username);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("count", count);
            editor.commit();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", username);
                jsonObject.put("memkey", key);
                getUserInfo();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /*
    退出登录
     */
    public void logout() {

        // Clears the key, username and usertype in memory and writes count 0 with empty key and
        // username. commit() writes the preferences synchronously, so login() reading them
        // straight afterwards sees the cleared values.
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);

        myapplication.setKey("");
        myapplication.setUsername("");
        MyAPPlication.usertype = "";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", 0);
        editor.putString("key", "");
        editor.putString("username", "");
        editor.commit();
    }

    /**
     * Drops the local session, then sends the user to LoginActivity with the slide-up animation
     * and the login prompt text.
     */
    @Subscribe
    public void ReLoginEvent(ReLoginEvent reLoginEvent) {
        logout();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        ToastUtil.showText(getApplicationContext(), getString(R.string.login_wuwan));
    }

    /**
     * A fragment is added on its first use, tagged with its class name, and only shown after that.
     * The previous fragment is hidden, not removed, so the five tab fragments stay alive together
     * in am_frame.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            fragmentTransaction.hide(currentFragment)
                    .add(R.id.am_frame, fragment, fragment.getClass().getName());
        } else {
            // 隐藏当前的fragment，显示下一个
            fragmentTransaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        fragmentTransaction.commit();
    }

    /**
     * Opens ImageNoticeActivity, passing the event's message as the "imageUrl" extra.
     */
    @Subscribe
    public void imageNoticeEvent(ImageNoticeEvent imageNoticeEvent) {
        Intent intent = new Intent(getApplicationContext(), ImageNoticeActivity.class);
        intent.putExtra("imageUrl", imageNoticeEvent.getMsg());
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    @Subscribe
    public void hidekeyboardEvent(HidekeyboardEvent hidekeyboardEvent) {
        hide(bottom_vip_text);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
    }

    /**
     * Resets lastShowTime first, so the timer waits a full 4 seconds before tucking the button
     * away again. It then animates rotation 90 to 0, alpha 0.8 to 1 and translationX dp_56 to 0
     * together.
     */
    private void showConcat() {
        lastShowTime = System.currentTimeMillis();
        isConcatMeShow = (true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivConcatWe, "rotation", rotation, 0);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ivConcatWe, "alpha", alpha, 1);
        ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(ivConcatWe, "translationX", translationX, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, alphaAnimation, translationXAnimation);
        set.start();
    }

    /**
     * Runs the reverse of showConcat: the button turns to 90 degrees, fades to 0.8 and slides out
     * by translationX, all at once.
     */
    private void hideConcat() {
        isConcatMeShow = (false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivConcatWe, "rotation", 0, rotation);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ivConcatWe, "alpha", 1, alpha);
        ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(ivConcatWe, "translationX", 0, translationX);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, alphaAnimation, translationXAnimation);
        set.start();

    }

    /**
     * Shows the activity popup only when today's yyyy-MM-dd value differs from the stored
     * "activity_time". It then always stores today's value, so the popup appears at most once a
     * day.
     */
    @Subscribe
    public void indexalert(FindGameBean.DataBeanX.Indexalert indexalert) {
        String last_activity_time = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "activity_time", "");
        String stamp = StringUtils.dateToStamp(System.currentTimeMillis() / 1000, "yyyy-MM-dd");

        if (!stamp.equals(last_activity_time)) {
            popActivity.showPop(bottom_chongzhi_text, this, indexalert);
        }
        SharedPreferencesUtils.setParam(getApplicationContext(),"activity_time",stamp);


    }



}
