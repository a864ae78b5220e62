/*
 * Shows the user-center screen: a header with avatar, nickname and VIP level icon, and rows that
 * open account, order, gift and money screens. On each resume with a stored key, it posts the
 * encoded username and key to auth/islogin, and the shared Handler turns the reply into header
 * state and the islogin flag. Most row listeners read islogin and either open their screen or send
 * the user to LoginActivity through loginDialog; two check the static MyAPPlication.key instead,
 * and some rows need no login at all. An EventBus subscription, registered in onActivityCreated
 * and removed in onDestroy, reloads the avatar when an UpDataInfoEvent is posted.
 */
package com.torvano.gameapp.platform.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment extends Fragment {
    /**
     * Set from the host activity in onAttach, so it is null until the fragment is attached; the
     * Handler and every listener use it to build intents and toasts.
     */
    private Context context;

    /**
     * Login state read by the click listeners: 0 before any check, 1 once the auth/islogin reply
     * (message 3) arrives, 2 when resume finds no key or the server reports an unlogged user. Only
     * the value 1 opens guarded screens.
     */
    int islogin;
    private LinearLayout vip_about_we;
    private LinearLayout vip_help;
    private LinearLayout vip_kaiju;
    private LinearLayout vip_daijinquan;
    private LinearLayout vip_dingdan;
    MyAPPlication myapplication;
    private RelativeLayout vip_red_paper;
    private RelativeLayout vip_mygift;
    private LinearLayout vip_contact_customerservice;
    private LinearLayout vip_login_out;
    private LinearLayout vip_down_manage;
    String username;
    String key;
    private RelativeLayout vip_pingtai;
    private LinearLayout vip_tixian;
    /**
     * Holds the last wallet from message 3; because islogin becomes 1 in the same handleMessage
     * call, any listener that sees islogin == 1 can read it.
     */
    Wallet wallet = null;
    private LinearLayout layoutVipRight;
    private TextView vip_username;
    private ImageView vip_share;

    private TextView vip_tixian_money;
    private TextView vip_pingtai_money;
    private RelativeLayout action_bar_relative_vip;
    private TextView actionbar_text;
    private RoundImageView uesr_head;
    private LinearLayout layout_recharge_game;
    private LinearLayout avc_title;
    private LinearLayout vip_bind_phone;
    private LinearLayout vip_changepwd;
    private LinearLayout vip_rechange_lin;
    private ImageView torvano_vip_level_img;
    private RelativeLayout vip_dikouquan;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the fragment, so every UI change below runs on that thread; the message codes are its
     * contract with the code that sends to it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Reply to the auth/islogin post made in onResume, which passes this handler with
                // code 3 and Wallet.class; msg.obj is cast to Wallet below.
                case 3:
                    // login status check returned the wallet
                    islogin =1;
                    if (TextUtils.isEmpty(MyAPPlication.key)){
                        torvano_vip_level_img.setVisibility(View.INVISIBLE);
                    }else{
                        torvano_vip_level_img.setVisibility(View.VISIBLE);
                    }
                    wallet=(Wallet)msg.obj;
                    // The three checks are independent: "0" hides the withdrawal row, "1" and "2"
                    // show it, and any other user type leaves the row as it was, for example GONE
                    // from an earlier logged-out resume.
                    if ("0".equals(wallet.getUsertype())){
                        vip_tixian.setVisibility(View.GONE);
                    }if("1".equals(wallet.getUsertype())){
                        vip_tixian.setVisibility(View.VISIBLE);
                    }if("2".equals(wallet.getUsertype())){
                        vip_tixian.setVisibility(View.VISIBLE);
                    }

                    // Falls back to the username stored in the application when the server sends
                    // no nickname.
                    if (wallet.getNickname()==null){
                        vip_username.setText(myapplication.getUsername());
                    }else{
                        vip_username.setText(wallet.getNickname());
                    }
                    if (wallet.getFace()==null){
                        uesr_head.setImageResource(R.mipmap.torvano_noshuju);
                    }else{
                        // DiskCacheStrategy.NONE skips the disk cache and the time-based signature
                        // gives each load a new cache key, so a changed picture at the same URL is
                        // fetched again instead of shown from cache.
                        Glide.with(MyAPPlication.mContext).load(wallet.getFace()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(System.currentTimeMillis()+ "")).into(uesr_head);
                    }
                    myapplication.setIssetpwd(wallet.getHaspasswd());
                    // Both a real null and the literal text "null" count as no phone, and the
                    // stored phone is then reset to the empty string rather than kept from a
                    // previous user.
                    if (wallet.getMobile()!=null&&!"null".equals(wallet.getMobile())){
                        myapplication.setPhone(wallet.getMobile());
                    }else{
                        myapplication.setPhone("");
                        Log.e("12312",myapplication.getPhone()+"--");
                    }
                    if(wallet!=null){
                        String user_level = wallet.getUser_level();
                        // Levels "1" to "5" each pick their own icon; any other value, including
                        // null, keeps whatever image the view already shows.
                        if("1".equals(user_level)){
                            torvano_vip_level_img.setImageResource(R.mipmap.torvano_vip_icon_lv1);
                        }else if("2".equals(user_level)){
                            torvano_vip_level_img.setImageResource(R.mipmap.torvano_vip_icon_lv2);
                        }else if("3".equals(user_level)){
                            torvano_vip_level_img.setImageResource(R.mipmap.torvano_vip_icon_lv3);
                        }else if("4".equals(user_level)){
                            torvano_vip_level_img.setImageResource(R.mipmap.torvano_vip_icon_lv4);
                        }else if("5".equals(user_level)){
                            torvano_vip_level_img.setImageResource(R.mipmap.torvano_vip_icon_lv5);
                        }
                    }
                    break;
                case 1:
                    //未登陆
                    String message = (String) msg.obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // Only this exact message ends the session: it clears login state in the
                    // application, resets the header to the login prompt and sets islogin to 2.
                    // Any other text is only shown as a toast.
                    if("未登陆用户".equals(message)){
                        MyAPPlication.logout();
                        vip_username.setText("登录/注册");
                        avc_title.setEnabled(true);
                        uesr_head.setImageResource(R.mipmap.not_login);
                        vip_tixian_money.setText("");
                        islogin = 2;
                    }
                    break;
                // Cases 2 and 8 do the same thing: confirm the logout with a toast and open
                // LoginActivity.
                case 2:
                    Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent();
                    intent2.setClass(context, LoginActivity.class);
                    startActivity(intent2);
                    break;
                case 10:
                    // request timed out
                    Toast.makeText(context, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    // logged out
                    Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                    Intent intent22 = new Intent();
                    intent22.setClass(context, LoginActivity.class);
                    startActivity(intent22);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_vip_center, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs context from onAttach, which the lifecycle always runs before this method.
        myapplication = (MyAPPlication) context.getApplicationContext();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From API 23 the light-status-bar flag draws dark icons, so they stay readable on the
            // white bar set just below for API 21 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Guarded because registering the same subscriber twice makes EventBus throw; this method
        // can run again for the same instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initUI must run before setListener, because the listeners are attached to the views it
        // looks up, and both need getView(), which is only set after onCreateView.
        initUI();
        initData();
        setListener();
    }

    private void initData() {

    }

    private void initUI() {
        vip_about_we = (LinearLayout) getView().findViewById(R.id.vip_about_we);
        vip_help = (LinearLayout) getView().findViewById(R.id.vip_help);
        vip_kaiju = (LinearLayout) getView().findViewById(R.id.vip_kaiju);
        vip_red_paper = (RelativeLayout) getView().findViewById(R.id.vip_red_paper);
        vip_dingdan = (LinearLayout) getView().findViewById(R.id.vip_dingdan);
        vip_mygift = (RelativeLayout) getView().findViewById(R.id.vip_mygift);
        vip_contact_customerservice = (LinearLayout) getView().findViewById(R.id.vip_contact_customerservice);
        vip_login_out = (LinearLayout) getView().findViewById(R.id.vip_login_out);
        vip_tixian = (LinearLayout) getView().findViewById(R.id.vip_tixian);
        vip_down_manage = (LinearLayout) getView().findViewById(R.id.vip_down_manage);
        vip_tixian_money = (TextView) getView().findViewById(R.id.vip_tixian_money);
        vip_pingtai = (RelativeLayout) getView().findViewById(R.id.vip_pingtai);
        vip_username= (TextView)getView().findViewById(R.id.vip_username);
        uesr_head= (RoundImageView) getView().findViewById(R.id.uesr_head);
        layout_recharge_game = (LinearLayout) getView().findViewById(R.id.layout_recharge_game);
        avc_title = (LinearLayout) getView().findViewById(R.id.avc_title);
        vip_share = (ImageView) getView().findViewById(R.id.vip_share);
        torvano_vip_level_img = (ImageView) getView().findViewById(R.id.torvano_vip_level_img);
        vip_dikouquan = (RelativeLayout) getView().findViewById(R.id.vip_dikouquan);
        layoutVipRight = (LinearLayout) getView().findViewById(R.id.layout_vip_right);
        // Checks the static key rather than islogin, so this row works as soon as a key exists,
        // even before the login check has replied.
        layoutVipRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else{
                    startActivity(new Intent(getContext(),VipRightActivity.class));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a stored key, the session is checked on the server and the header is filled in
        // later by message 3 or 1; without one, the logged-out header is set right away and
        // islogin becomes 2.
        if (!"".equals(myapplication.getKey())&&myapplication.getKey()!=null){
            try {
                // The request body is the JSON {"username": ..., "memkey": ...}, passed through
                // Encrypt.encode before posting.
                JSONObject obj=new JSONObject();
                obj.put("username",myapplication.getUsername());
                obj.put("memkey",myapplication.getKey());
                String encodedData=Encrypt.encode(obj.toString());
                OkHttpUtils.Post(context,encodedData, Wallet.class,"auth/islogin",handler,3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            islogin = 2;
            if (TextUtils.isEmpty(MyAPPlication.key)){
                torvano_vip_level_img.setVisibility(View.INVISIBLE);
            }else{
                torvano_vip_level_img.setVisibility(View.VISIBLE);
            }
            vip_username.setText("登录/注册");
            uesr_head.setImageResource(R.mipmap.not_login);
            vip_tixian.setVisibility(View.GONE);
        }

    }
    private void setListener() {
        vip_dikouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows from here on follow one pattern: islogin == 1 opens the screen and any
                // other value, including 0 while the check is still pending, goes to loginDialog.
                if (islogin== 1){
                    Intent intent=new Intent();
                    intent.setClass(context,MyDiKouQuanActivity.class);
                    startActivity(intent);
                }else{
                    loginDialog();
                }
            }
        });
        vip_dingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin== 1){
                    Intent intent=new Intent(context,MainRechangeOrderListActivity.class);
                    startActivity(intent);
                }else{
                    loginDialog();
                }
            }
        });
        // Download management, help and about open without any login check.
        vip_down_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApkDownloadManagerActivity.class);
                startActivity(intent);
            }
        });
        vip_kaiju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin == 1){
                    Intent intent=new Intent(context,MyKaiJuOrderActivity.class);
                    startActivity(intent);
                }else {
                    loginDialog();
                }
            }
        });
        vip_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,PopHelpActivity.class);
                startActivity(intent);
            }
        });
        vip_mygift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin == 1){
                    Intent intent = new Intent(context, MyGiftActivity.class);
                    startActivity(intent);
                }else {
                    loginDialog();
                }
            }
        });
        vip_red_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin==1){
                    Intent intent = new Intent();
                    intent.setClass(context, RedPaperActivity.class);
                    startActivity(intent);
                }else{
                    loginDialog();
                }
            }
        });
        vip_about_we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AboutActivity.class);
                startActivity(intent);
            }
        });
        vip_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin==1){
                    Intent intent = new Intent();
                    intent.setClass(context, RedPaperShareActivity.class);
                    startActivity(intent);
                }else{
                    loginDialog();
                }
            }
        });
        avc_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Unlike the other rows, a logged-out tap here opens LoginActivity itself, with
                // the same bottom_in animation that loginDialog uses.
                if (islogin==1){
                    intent.setClass(context, MyInfoActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
                }
            }
        });
        vip_pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin == 1){
                    Intent intent = new Intent();
                    intent.setClass(context, MoneyDetailedActivity.class);
                    // Passes the balance and frozen amount from the last wallet reply; the islogin
                    // == 1 guard ensures wallet has been assigned.
                    intent.putExtra("money", wallet.getMoney());
                    intent.putExtra("money_freeze", wallet.getMoney_freeze());
                    startActivity(intent);
                }else {
                    loginDialog();
                }
            }
        });
        vip_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin == 1){
                    Intent intent = new Intent();
                    intent.setClass(context, MoneyTDetailedActivity.class);
                    startActivity(intent);
                }else {
                    loginDialog();
                }
            }
        });
        layout_recharge_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static key like layoutVipRight, not islogin.
                if (TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else{
                    startActivity(new Intent(getContext(),ReChargeGameCoinActivity.class));
                }
            }
        });
    }
    /**
     * No threadMode is given, so EventBus calls this on the thread that posts the event; getMsg()
     * is used as the new avatar address.
     */
    @Subscribe
    public void upDateSuccess(UpDataInfoEvent obj){
        // Same cache bypass as the wallet avatar load, so the new picture shows even if its
        // address is unchanged.
        Glide.with(MyAPPlication.mContext).load(obj.getMsg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(System.currentTimeMillis()+ "")).into(uesr_head);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus does not keep this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Shows no dialog; it starts LoginActivity with the bottom_in / bottom_silent transition and
     * is used by every guarded row when the user is not logged in.
     */
    public void loginDialog(){
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.bottom_in,R.anim.bottom_silent);
    }
}
