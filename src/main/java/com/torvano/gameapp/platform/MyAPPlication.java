/*
 * Sets up the app's third-party SDKs at startup and keeps the user's session in static fields that
 * any class can read. attachBaseContext installs MultiDex, configures crash recovery, copies
 * R.array.url into images and installs Tinker. onCreate then runs initApp for Bugly, the database,
 * WeChat, FileDownloader, OkHttpFinal, ImagePicker, Mob, keyboard tracking, JPush and image
 * preview. login() restores the key, user type and username saved in the "preferences" file,
 * refreshes profile fields through getUserInfo() and posts a login check whose reply reaches
 * handler. logout() resets those fields and the saved values.
 */
package com.torvano.gameapp.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.db.MyDbHelper;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideImageLoader;
import com.torvano.gameapp.platform.utils.KeyboardVisibilityObserver;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.TestImageLoader;
import com.mob.MobSDK;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zxy.recovery.core.Recovery;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

public class MyAPPlication extends LitePalApplication {

    public static Gson getGson() {
        return gson;
    }

    /**
     * One shared Gson instance, created when the class loads and handed out by getGson().
     */
    private static Gson gson = new Gson();
    private static SharedPreferences preferences;
    /**
     * Null until initApp runs; getContext() and logout() depend on it being set.
     */
    public static Context mContext;//可以用apllication的全局上下文

    public static Context getContext() {
        return mContext;
    }
    /**
     * Opened once in initApp and kept for the life of the process.
     */
    public static SQLiteDatabase db;
    public static String deviceId;//手机设备id号
    public static String friendid;//邀请好友id
    public static String qq;//qq号

    public static String channel = "";

    public static String getChannel() {
        return channel;
    }

    /**
     * Although this is an instance method, it writes the static field, so the value is shared
     * app-wide; the same holds for the other non-static setters here.
     */
    public void setChannel(String channel) {
        MyAPPlication.channel = channel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        MyAPPlication.phone = phone;
    }

    public String getIssetpwd() {
        return issetpwd;
    }

    public void setIssetpwd(String issetpwd) {
        MyAPPlication.issetpwd = issetpwd;
    }

    public String getGamedown() {
        return gamedown;
    }

    public void setGamedown(String gamedown) {
        MyAPPlication.gamedown = gamedown;
    }

    /**
     * Session strings start empty rather than null, and an empty key is what isLogin() treats as
     * logged out.
     */
    public static String username = "";
    public static String phone = "";

    public static String issetpwd = "";
    public static String gamedown = "";//是否允许下载游戏
    public static String key = "";
    public static String fromtype = "1";//设备类型
    public static String registrationId;

    public static String getKey() {
        return key;
    }

    public void setKey(String key) {
        MyAPPlication.key = key;
    }

    public static String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        MyAPPlication.username = username;
    }

    /**
     * True only for a non-null, non-empty key; for example, it is false right after logout() sets
     * key to "".
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(key);
    }

    /**
     * Starts as null, unlike the empty-string fields above, and is filled from saved preferences
     * or from the islogin response.
     */
    public static String usertype;//用户登录的类型

    public static String getUsertype() {
        return usertype;
    }

    public static void setUsertype(String usertype) {
        MyAPPlication.usertype = usertype;
    }

    public static int shakeTime = 2;
    public static int delayTime = 1;

    public static String encode = "1";
    public static String real_status = "";//实名认证状态
    public static List<String> images = new ArrayList<>();
    public static boolean springShare = false;//是否弹出分享
    /**
     * The setter swaps the reference, so a list obtained earlier from the getter does not see
     * later replacements.
     */
    private static List<MyGameListBean.DataBean.GamefavoBean> gamefavoBeanList = new ArrayList<>();

    public static List<MyGameListBean.DataBean.GamefavoBean> getGamefavoBeanList() {
        return gamefavoBeanList;
    }

    public static void setGamefavoBeanList(List<MyGameListBean.DataBean.GamefavoBean> gamefavoBeanList) {
        MyAPPlication.gamefavoBeanList = gamefavoBeanList;
    }

    IWXAPI msgApi;
    public static final int LIMIT = 10;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before the steps below can load classes from secondary dex
        // files.
        super.attachBaseContext(base);
        //分dex支持
        MultiDex.install(this);
        // Crash recovery is set to restore the activity stack, to use MainActivity as the main
        // page and not to recover silently in the background.
        Recovery.getInstance()
                .debug(true)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(MainActivity.class)
                .init(this);
        // Each entry of R.array.url is appended to images in order, and an empty array leaves
        // images empty.
        String[] url = getResources().getStringArray(R.array.url);
        for (int i = 0; i < url.length; i++) {
            images.add(url[i]);
        }
        // Runs before initApp's Beta flags and Bugly.init, which come later in onCreate.
        Beta.installTinker();
    }

    /**
     * Initialized while the Application object is being constructed, before attachBaseContext and
     * onCreate, when mContext is still null.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }


    private void initApp() {
        // These flags are set ahead of Bugly.init so the init starts with them: no download
        // notification, auto-download on Wi-Fi, hotfix and automatic patching on, and no restart
        // prompt.
        Beta.enableNotification = false;
        Beta.autoDownloadOnWifi = true;
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;
        // The last argument turns on Bugly's debug mode.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        MyDbHelper dbHelper = new MyDbHelper(getApplicationContext(), "my_db");
        db = dbHelper.getReadableDatabase();
        // Set only after the database is opened; from here on, getContext() and logout() have a
        // context to use.
        mContext = getApplicationContext();

        // The same app ID string is passed to createWXAPI and to registerApp below.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        //初始化FileDownloader
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
        // The builder has no options set, so OkHttpFinal runs with its defaults.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
        setImagePicker();
        //初始化mob
        MobSDK.init(this);
        KeyboardVisibilityObserver.getInstance().init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Read once here and not refreshed anywhere else in this class.
        registrationId = JPushInterface.getRegistrationID(this);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        // titles receives six empty strings, so it holds six entries by the time onCreate returns.
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
    }

    /**
     * Sets up single-image picking with a rectangular crop: the user frames an 800×800 pixel area
     * and the saved file is 240×240, so the crop is scaled to 0.3 of its size.
     */
    private void setImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        //设置图片加载器
        imagePicker.setImageLoader(new GlideImageLoader());
        //显示拍照按钮
        imagePicker.setShowCamera(true);
        //允许裁剪（单选才有效）
        imagePicker.setCrop(true);
        //是否按矩形区域保存
        imagePicker.setSaveRectangle(true);
        //单选
        imagePicker.setMultiMode(false);
        //裁剪框的形状
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusWidth(800);
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(240);
        //保存文件的高度。单位像素
        imagePicker.setOutPutY(240);
    }

    /**
     * Written only by the response handler in getUserInfo().
     */
    private static String userLevel;

    /**
     * Does nothing unless the saved count is 1, so with the default of 0, or after logout(), no
     * session is restored.
     */
    public void login() {
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int count = preferences.getInt("count", 0);//默认为0
        //把数据取出来，如果没有，则用默认值
        if (count == 1) {
            String savedKey = preferences.getString("key", "");
            String usertype = preferences.getString("usertype", "");
            // Non-empty saved values replace the in-memory ones; an empty or missing saved key
            // leaves the current key unchanged.
            if (!"".equals(savedKey) && savedKey != null) {
                key = savedKey;
            }
            if (!TextUtils.isEmpty(usertype)) {
                // Despite the this prefix, this assigns the static field.
                this.usertype = usertype;
            }
            String savedUsername = preferences.getString("username", "");
            if (!"".equals(savedUsername) && savedUsername != null) {
                username = savedUsername;
                // Profile fields are refreshed only when a non-empty username was saved.
                getUserInfo();
            }
            // Writes count back as 1, its only value on this branch.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("count", count);
            edit.commit();
            try {
                // The saved username and key are sent exactly as read, even when empty, after
                // Encrypt.encode is applied to the JSON text.
                JSONObject loginJson = new JSONObject();
                loginJson.put("username", savedUsername);
                loginJson.put("memkey", savedKey);
                // The reply is delivered to handler, which reacts only to messages whose what is
                // 1.
                OkHttpUtils.Post(getApplicationContext(), Encrypt.encode(loginJson.toString()), Wallet.class, "auth/onlychecklogin", handler, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Needs mContext, so calling this before onCreate has run throws a NullPointerException.
     */
    public static void logout() {
        preferences = mContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        key = "";
        username = "";
        phone = "";
        usertype = "";
        SharedPreferences.Editor edit = preferences.edit();
        // A count of 0 makes the next login() skip restoring; usertype stays in the file, but
        // login() reads it only when count is 1.
        edit.putInt("count", 0);
        edit.putString("key", "");
        edit.putString("username", "");
        edit.commit();
    }

    public static String urlPayRule = "phtml/payrule";//充值规则
    public static List<String> titles = new ArrayList<>();

    /**
     * Calls the islogin endpoint with encode=1 on an I/O thread and handles the result on the main
     * thread; a response without data leaves usertype, phone and userLevel as they were.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("encode", "1");
        userApiService.islogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(IsLoginModel baseModel) {
                        if (baseModel.getData() != null) {
                            usertype = baseModel.getData().getUsertype();
                            phone = baseModel.getData().getMobile();
                            userLevel = baseModel.getData().getUser_level();
                        }
                    }
                });
    }


    /**
     * Built with the no-argument Handler constructor while the Application is constructed on the
     * main thread, so the Toasts and logout() run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String message = (String) msg.obj;
                // Only this exact not-logged-in message also ends the session; any other text is
                // only shown as a Toast.
                if ("未登陆用户".equals(message)) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    logout();
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


}
