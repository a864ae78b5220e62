/*
 * Shows the logged-in member's profile and opens the avatar, nickname, phone-binding, security and
 * real-name screens, or logs out. Each onResume posts an encrypted username/memkey body to
 * auth/islogin. The reply arrives in handler as what 3, fills the wallet field and the views, and
 * copies the password flag and phone back into the application object. The click listeners refuse
 * to act while wallet is null, so they only work after that reply has landed. Logout posts to
 * auth/loginout with what 2, and EventBus delivers UpDataInfoEvent to upDateSuccess, registered in
 * onCreate and unregistered in onDestroy.
 */
package com.torvano.gameapp.platform.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.Resultno;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.CommomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页面
 */

public class MyInfoActivity extends MyBaseActivity {
    //头像
    private LinearLayout torvano_myinfo_head;
    //昵称
    private TextView torvano_myinfo_nike;
    /**
     * Row that opens the nickname editor; torvano_myinfo_nike only displays the text.
     */
    private LinearLayout torvano_myinfo_name;
    //个人资质
    private LinearLayout torvano_myinfo_zizhi;
    //修改密码
    private LinearLayout torvano_myinfo_xiewei;
    //安全设置
    private LinearLayout torvano_myinfo_anquan;
    //退出登陆
    private LinearLayout torvano_myinfo_loginout;

    //头像展示
    private CircleImageView torvano_myinfo_img;
    /**
     * Phone-binding row, hidden whenever the login reply carries a non-empty mobile.
     */
    private LinearLayout torvano_myinfo_bindphone;

    /**
     * Session holder: username and memkey are read from it, and the phone and password flag from
     * the login reply are written into it.
     */
    MyAPPlication myAPPlication;
    /**
     * Latest auth/islogin reply. Null means no session or no reply yet, and every click listener
     * below treats null as "please log in first".
     */
    Wallet wallet = null;
    /**
     * Its text doubles as state: the auth row click compares it with "已实名" to decide whether to do
     * anything.
     */
    private TextView tv_real_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // initUI must run before setListener because the listeners attach to the views it looks
        // up.
        initUI();
        initData();
        setListener();
        fromTitle = "个人信息";
        // Registered so upDateSuccess receives UpDataInfoEvent, including the one this screen
        // posts itself on logout.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_myinfo_head = (LinearLayout) findViewById(R.id.torvano_myinfo_head);
        torvano_myinfo_img = (CircleImageView) findViewById(R.id.torvano_myinfo_img);
        torvano_myinfo_name = (LinearLayout) findViewById(R.id.torvano_myinfo_name);
        torvano_myinfo_loginout = (LinearLayout) findViewById(R.id.torvano_myinfo_loginout);
        torvano_myinfo_anquan = (LinearLayout) findViewById(R.id.torvano_myinfo_anquan);
        torvano_myinfo_nike = (TextView) findViewById(R.id.torvano_myinfo_nike);
        torvano_myinfo_bindphone = (LinearLayout) findViewById(R.id.torvano_myinfo_bindphone);
        tv_real_status = (TextView) findViewById(R.id.tv_real_status);
        findViewById(R.id.layout_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label only reads "已实名" after a reply with real_status "1", so once verified
                // the row does nothing; otherwise it opens the real-name screen.
                if("已实名".equals(tv_real_status.getText().toString())){
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), AuthPersonActivity.class);
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * http Handler
     */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the code passed as the last argument to OkHttpUtils.Post: 3 for the
            // auth/islogin reply and 2 for auth/loginout. Case 1 shows msg.obj as a message string
            // and case 10 shows a timeout notice.
            switch (msg.what) {

                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(MyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                // Server confirmed the logout. Finishing after starting the login screen keeps
                // back navigation from returning to a profile with no session.
                case 2:
                    ToastUtil.showText(MyInfoActivity.this,"注销成功");
                    Intent intent = new Intent();
                    intent.setClass(MyInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3://是否登录
                    // Kept in a field so the click listeners can later check login and read the
                    // nickname.
                    wallet = (Wallet) msg.obj;
                    // A null or empty mobile counts as no phone bound, so the bind row shows.
                    if (wallet.getMobile() != null && !"".equals(wallet.getMobile())) {
                        torvano_myinfo_bindphone.setVisibility(View.GONE);
                    } else {
                        torvano_myinfo_bindphone.setVisibility(View.VISIBLE);
                    }
                    // A null nickname falls back to the account username. The name row also reads
                    // null as "not yet set", because a nickname can be set only once.
                    if (wallet.getNickname() == null) {
                        torvano_myinfo_nike.setText(myAPPlication.getUsername());
                    } else {
                        torvano_myinfo_nike.setText(wallet.getNickname());
                    }
                    // Only "1" changes the label; other values leave the layout's default text and
                    // colour.
                    if ("1".equals(wallet.getReal_status())) {
                        tv_real_status.setText("已实名");
                        tv_real_status.setTextColor(getIntColor(R.color.money_text));
                    }
                    if (wallet.getFace() == null) {
                        torvano_myinfo_img.setImageResource(R.mipmap.torvano_noshuju);
                    } else {
                        try {
                            // Disk caching is off, and a signature built from the current time
                            // gives every load a new cache key. A new avatar at the same URL is
                            // therefore fetched again rather than served from Glide's cache.
                            Glide.with(MyAPPlication.mContext)
                                    .load(wallet.getFace())//path网址
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .signature(new StringSignature(System.currentTimeMillis() + ""))
                                    .into(torvano_myinfo_img);//iv
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Written back so other screens see the current password and phone state.
                    myAPPlication.setIssetpwd(wallet.getHaspasswd());
                    myAPPlication.setPhone(wallet.getMobile());
                    break;
                case 8:
                    Toast.makeText(MyInfoActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    MyInfoActivity.this.finish();
                    break;
                case 10:
                    Toast.makeText(MyInfoActivity.this, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty key sends the login check. Otherwise the screen is reset to the
        // logged-out look and wallet is cleared, so the listeners refuse.
        if (!"".equals(myAPPlication.getKey()) && myAPPlication.getKey() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", myAPPlication.getUsername());
                jsonObject.put("memkey", myAPPlication.getKey());

                // The JSON is passed through Encrypt.encode, and the reply is parsed as Wallet and
                // delivered to handler with what 3.
                OkHttpUtils.Post(MyInfoActivity.this, Encrypt.encode(jsonObject.toString()), Wallet.class, "auth/islogin", handler, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            torvano_myinfo_nike.setText("");
            wallet = null;
            torvano_myinfo_img.setImageResource(R.mipmap.not_login);
        }
    }


    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "个人信息", null);
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        super.setListener();
        //安全
        torvano_myinfo_anquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as every row: without a login reply only a toast appears.
                if (wallet == null) {
                    ToastUtil.showText(MyInfoActivity.this,"请先登录");
                } else {
                    jump(SafeActivity.class);

                }
            }
        });
        //修改头像
        torvano_myinfo_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wallet == null) {
                    ToastUtil.showText(MyInfoActivity.this,"请先登录");
                } else {
                    jump(SelectHeadActivity.class);
                }

            }
        });
        //修改昵称
        torvano_myinfo_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wallet == null) {
                    ToastUtil.showText(MyInfoActivity.this,"请先登录");
                } else {
                    // The editor opens only while the nickname is null; once set, the user is told
                    // it can be set only once.
                    if (wallet.getNickname() == null) {
                        jump(SetNikeActivity.class);
                    } else {
                        ToastUtil.showText(MyInfoActivity.this,"昵称只能设置一次");
                    }
                }
            }
        });
        torvano_myinfo_bindphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wallet == null) {
                    ToastUtil.showText(MyInfoActivity.this,"请先登录！");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyInfoActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
        //退出登陆
        torvano_myinfo_loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null key means no session; logout() still runs to clear local state
                // before the prompt.
                if (myAPPlication.getKey() == null || "".equals(myAPPlication.getKey())) {
                    myAPPlication.logout();
                    ToastUtil.showText(MyInfoActivity.this,"请先登录");
                } else {
                    if (!"".equals(myAPPlication.getKey())) {
                        // The request is sent only when confirm is true, and the dialog is
                        // dismissed on either choice.
                        CommomDialog commomDialog = new CommomDialog(MyInfoActivity.this, R.style.dialog, "确定要退出登陆吗？", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("username", myAPPlication.getUsername());
                                        jsonObject.put("memkey", myAPPlication.getKey());
                                        // device is sent as 2 only in the logout body; the login
                                        // check omits it.
                                        jsonObject.put("device", 2);
                                        String encodedData = Encrypt.encode(jsonObject.toString());
                                        OkHttpUtils.Post(MyInfoActivity.this, encodedData, Resultno.class, "auth/loginout", handler, 2);
                                        // The local session is cleared right after the request is
                                        // queued, without waiting for the reply; the memkey has
                                        // already been copied into the body.
                                        myAPPlication.logout();
                                        EventBus.getDefault().post(new UpDataInfoEvent());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).setTitle("");
                        commomDialog.show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Subscribe
    public void upDateSuccess(UpDataInfoEvent updatainfo) {
        // Loads the image URL carried in the event's msg as a bitmap, with the same time-based
        // cache busting as the login reply.
        Glide.with(this).load(updatainfo.getMsg())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(System.currentTimeMillis() + ""))
                .into(torvano_myinfo_img);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
