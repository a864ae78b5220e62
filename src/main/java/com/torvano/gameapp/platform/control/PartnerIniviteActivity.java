/*
 * Partner invitation page, opened from PartnerCenterActivity with "invitemoney" (the reward for one
 * invited friend) and "fromTitle". It fetches the user's invite link from member/inviteurl (message
 * 3, TorvaNoShareReqest), and the share button opens ShareSelectActivity on request 1, whose
 * result picks the target: 1 WeChat friend, 2 Moments, 3 the invite QR code
 * (auth/inviteqrcode) in an overlay, 5 QQ; 4 is close.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TaskListModel;
import com.torvano.gameapp.platform.model.TorvaNoShareReqest;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人邀请
 */
public class PartnerIniviteActivity extends MyBaseActivity {
    /**
     * The share logo is scaled to 150 by 150 pixels before it becomes the WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * onActivityResult ignores every request code except this one.
     */
    private static final int SHARE_SELECT_CODE = 1;

    /**
     * Supplies memkey and username to every request and to the QR code URL.
     */
    private MyAPPlication myAPPlication;
    /**
     * Created in onCreate before any share can be chosen; only shareToWx sends through it.
     */
    private IWXAPI api;
    private TextView torvano_partner_inivite_money;
    private TextView torvano_partner_inivite_share;
    private LinearLayout torvano_fenxiang_lin;
    private ImageView torvano_fenxiang_img_img;
    private TextView torvano_partner_inivite_close;
    /**
     * The invite link; null until member/inviteurl answers, and every share but the QR code needs
     * it.
     */
    private TorvaNoShareReqest torvaNoShareReqest;

    /**
     * Receives the replies of OkHttpUtils.Post; the last argument of each Post picks msg.what, 3
     * for the invite link and 5 for the daily task. It is created on the main thread with the
     * activity, so its cases run there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 8:
                    // For what 1 and 8, msg.obj is taken as a String and shown as a toast.
                    ToastUtil.showText(PartnerIniviteActivity.this, (String) msg.obj);
                    break;
                case 3:
                    // From here on, the WeChat and QQ shares can run; until then they only show
                    // the waiting toast.
                    torvaNoShareReqest = (TorvaNoShareReqest) msg.obj;
                    break;
                // The daily-task reply needs no UI change and is dropped.
                case 5:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_inivite);
        myAPPlication = (MyAPPlication) getApplicationContext();
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // initUI must find the views before initData writes the reward text and before setListener
        // attaches clicks.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_partner_inivite_money = (TextView) findViewById(R.id.torvano_partner_inivite_money);
        torvano_partner_inivite_share = (TextView) findViewById(R.id.torvano_partner_inivite_share);
        torvano_fenxiang_lin = (LinearLayout) findViewById(R.id.torvano_fenxiang_lin);
        torvano_fenxiang_img_img = (ImageView) findViewById(R.id.torvano_fenxiang_img_img);
        torvano_partner_inivite_close = (TextView) findViewById(R.id.torvano_partner_inivite_close);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "邀请好友", null);
        String invitemoney = getIntent().getStringExtra("invitemoney");
        // Without invitemoney, a generic text is shown; with "5", for example, the text names a
        // reward of 5 yuan per friend.
        if (TextUtils.isEmpty(invitemoney)) {
            torvano_partner_inivite_money.setText("邀请好友注册并充值，即可获得奖励");
        } else {
            torvano_partner_inivite_money.setText("每成功邀请一位好友，奖励" + invitemoney + "元");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is a JSON object of memkey and username, encoded by Encrypt.encode. If
            // building it throws, nothing is sent and the link stays null, so later shares keep
            // showing the waiting toast.
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("username", myAPPlication.getUsername());
            OkHttpUtils.Post(this, Encrypt.encode(jsonObject.toString()), TorvaNoShareReqest.class, "member/inviteurl", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_partner_inivite_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PartnerIniviteActivity.this, ShareSelectActivity.class);
                // ShareSelectActivity's result code picks the share target in onActivityResult.
                startActivityForResult(intent, SHARE_SELECT_CODE);
            }
        });
        torvano_partner_inivite_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the QR overlay; onBackPressed does the same.
                torvano_fenxiang_lin.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SHARE_SELECT_CODE) {
            return;
        }
        switch (resultCode) {
            case 1:
                /*微信好友*/
                shareToWx(SendMessageToWX.Req.WXSceneSession);
                break;
            case 2:
                /*微信朋友圈*/
                shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case 3:
                /*二维码*/
                torvano_fenxiang_lin.setVisibility(View.VISIBLE);
                // The QR image URL is the OkHttpUtils.URL base plus username and memkey as query
                // parameters. Glide loads it into the overlay, so this choice does not need the
                // invite link.
                String url = OkHttpUtils.URL + "auth/inviteqrcode?username=" + myAPPlication.getUsername() + "&memkey=" + myAPPlication.getKey();
                Glide.with(this).load(url).into(torvano_fenxiang_img_img);
                break;
            case 5:
                /*QQ好友*/
                showQQShare();
                break;
            // Close (4), a cancelled chooser (RESULT_CANCELED, 0) and any other code do nothing.
            default:
                break;
        }
    }

    /**
     * The current time in milliseconds, prefixed by type; for example, "webpage" at 123 ms gives
     * "webpage123". A null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the invite link as a WeChat web page to a friend or to Moments.
     */
    private void shareToWx(int scene) {
        // Sending before member/inviteurl answers would read a null link, so the user is asked to
        // retry.
        if (torvaNoShareReqest == null) {
            ToastUtil.showText(this, "正在获取邀请链接，请稍后再试");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = torvaNoShareReqest.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = torvaNoShareReqest.getTitle();
        msg.description = torvaNoShareReqest.getContent();
        // If the resource cannot be decoded, no thumbnail is set and the page is sent without one.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_share_logo);
        if (thumb != null) {
            // The full-size bitmap is recycled right after scaling, because only the 150-pixel
            // copy is sent.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends to a friend chat and WXSceneTimeline to Moments, as picked by
        // result code 1 or 2.
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * QQ goes through the OnekeyShare dialog; a completed share counts as the daily share task.
     */
    private void showQQShare() {
        // The customize callback and the setters below dereference the link, so it must be loaded
        // first.
        if (torvaNoShareReqest == null) {
            ToastUtil.showText(this, "正在获取邀请链接，请稍后再试");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(QQ.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The title URL is set only when the platform is QQ; every platform is given the
                // web-page share type.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitleUrl(torvaNoShareReqest.getUrl());
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showText(getApplicationContext(), "分享成功！");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memkey", myAPPlication.getKey());
                    jsonObject.put("username", myAPPlication.getUsername());
                    jsonObject.put("dailytask", "share");
                    // The daily-task reply comes back as what 5, which the handler ignores.
                    OkHttpUtils.Post(PartnerIniviteActivity.this, Encrypt.encode(jsonObject.toString()), TaskListModel.class, "dailytasks/dodailytask", handler, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Failure and cancel only show a toast; the daily task is reported only on
                // completion.
                ToastUtil.showText(getApplicationContext(), "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showText(getApplicationContext(), "分享已取消！");
            }
        });
        oks.setUrl(torvaNoShareReqest.getUrl());
        oks.setTitle(torvaNoShareReqest.getTitle());
        oks.setComment(torvaNoShareReqest.getContent());
        oks.setText(torvaNoShareReqest.getContent());
        oks.show(getApplicationContext());
    }

    /**
     * Back first closes the QR overlay when it is showing.
     */
    @Override
    public void onBackPressed() {
        // While the QR overlay is visible, Back only hides it, and the next Back leaves the
        // screen.
        if (torvano_fenxiang_lin.getVisibility() == View.VISIBLE) {
            torvano_fenxiang_lin.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
