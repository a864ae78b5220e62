/*
 * Shows the invite-friends screen. On creation it posts the encrypted member key and username to
 * member/inviteurl. The handler stores the reply (link, title and text) in torvaNoShareReqest when
 * it arrives as message 3. The share button opens ShareSelectActivity for a result, and
 * onActivityResult turns the chosen result code into a WeChat friend or Moments web-page message,
 * a QR code shown in an overlay panel, or a QQ share dialog. The overlay panel torvano_fenxiang_lin
 * is shared state between the QR branch, its close button and the back key.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TorvaNoShareReqest;
import com.torvano.gameapp.platform.model.TaskListModel;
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

/*红包分享*/
public class RedPaperShareActivity  extends MyBaseActivity{
    /*立即分享*/
    private RelativeLayout torvano_ars_share;
    /**
     * Application object that supplies the member key and username sent with every request and
     * built into the QR code URL.
     */
    MyAPPlication myAPPlication;
    TextView torvano_redpaper_share_guizhe;
    /*分享图片关闭*/
    private RelativeLayout torvano_redpaper_share_rel;
    /*分享我的邀请*/
    private RelativeLayout torvano_ars_share_list;
    /*微信分享*/
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat messages; the logo is
     * scaled to 150 x 150 whatever its source size.
     */
    private static final int THUMB_SIZE = 150;
    /*微信好友分享*/
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /*朋友圈分享*/
    private int mTargetScenefrendc = SendMessageToWX.Req.WXSceneTimeline;
    //分享图片
    private LinearLayout torvano_fenxiang_lin;
    /**
     * Receives the QR code image that Glide loads inside the overlay panel.
     */
    private ImageView torvano_fenxiang_img_img;
    /**
     * Invite share data; it stays null until the handler receives what 3, and every share path
     * reads it.
     */
    TorvaNoShareReqest torvaNoShareReqest;

    /**
     * Created on the main thread, so its cases run there. It is keyed by the what value passed to
     * each OkHttpUtils.Post call: 1 carries a text to show as a toast, 3 the parsed invite data,
     * and 5 the daily-task reply, which is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(RedPaperShareActivity.this, (String) msg.obj);
                    break;
                case 3:
                    torvaNoShareReqest = (TorvaNoShareReqest) msg.obj;
                    break;
                case 5:
                    break;


            }
        }


    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpaper_share);
        myAPPlication = (MyAPPlication) getApplicationContext();
        // WeChat API handle, built on the application context and used by both WeChat branches of
        // onActivityResult.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // Order matters: initData and setListener use the views that initUI looks up, and initData
        // starts the request whose reply fills torvaNoShareReqest.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_redpaper_share_guizhe = (TextView) findViewById(R.id.torvano_redpaper_share_guizhe);
        torvano_ars_share = (RelativeLayout) findViewById(R.id.torvano_ars_share);
        torvano_redpaper_share_rel = (RelativeLayout) findViewById(R.id.torvano_redpaper_share_rel);
        torvano_ars_share_list = (RelativeLayout) findViewById(R.id.torvano_ars_share_list);
        torvano_fenxiang_lin = (LinearLayout) findViewById(R.id.torvano_fenxiang_lin);
        torvano_fenxiang_img_img = (ImageView) findViewById(R.id.torvano_fenxiang_img_img);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "邀请好友", null);
        try {
            JSONObject jsonObject = new JSONObject();
            // The JSON body is encrypted as one string by Encrypt.encode before posting; the reply
            // is parsed into TorvaNoShareReqest and reaches the handler as what 3.
            jsonObject.put("memkey", myAPPlication.getKey());
            jsonObject.put("username", myAPPlication.getUsername());
            OkHttpUtils.Post(this, Encrypt.encode(jsonObject.toString()), TorvaNoShareReqest.class, "member/inviteurl", handler, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a WeChat transaction tag by appending the current time in milliseconds to type, so
     * "webpage" at time 1000 gives "webpage1000"; a null type yields only the time digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the ShareSelectActivity launch, and its result code picks the target:
        // 1 WeChat friend, 2 Moments, 3 QR code, 5 QQ. Any other result code, including a
        // cancelled pick (0), matches no branch and does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        /*微信好友*/
        if (requestCode == 1 && resultCode == 1) {
            // Without the invite data there is no URL to share, so the choice is silently ignored
            // until the invite request has returned.
            if( torvaNoShareReqest!=null){

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = torvaNoShareReqest.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = torvaNoShareReqest.getTitle();
            msg.description = torvaNoShareReqest.getContent();
            // The logo is decoded at full size and scaled to a 150 x 150 copy; the original is
            // recycled right after scaling because only the copy is used.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_share_logo);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            // The scaled bitmap becomes the byte array WeChat carries as the message thumbnail.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // mTargetScene is the friend-chat scene; the Moments branch below differs only in
            // sending mTargetScenefrendc.
            req.scene = mTargetScene;
            api.sendReq(req);
            }
        }
        /*微信朋友圈*/
        if (requestCode == 1 && resultCode == 2) {
            if( torvaNoShareReqest!=null) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = torvaNoShareReqest.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = torvaNoShareReqest.getTitle();
                msg.description = torvaNoShareReqest.getContent();
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.torvano_share_logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = mTargetScenefrendc;
                api.sendReq(req);
            }
        }
        /*二维码*/
        if (requestCode == 1 && resultCode == 3) {
            // The overlay is shown first, then Glide fetches the QR image asynchronously from
            // auth/inviteqrcode, with username and member key passed as query parameters.
            torvano_fenxiang_lin.setVisibility(View.VISIBLE);
            final String url = OkHttpUtils.URL + "auth/inviteqrcode?username=" + myAPPlication.getUsername() + "&memkey=" + myAPPlication.getKey();
            // Only the path is logged, without the username and member key.
            Log.e("url", OkHttpUtils.URL + "auth/inviteqrcode");
            Glide.with(this)
                    .load(url)
                    .into(torvano_fenxiang_img_img);
        }
        /*QQ好友*/
        if (requestCode == 1 && resultCode == 5) {
            // QQ goes through the OnekeyShare dialog instead of a direct SDK request.
            if (torvaNoShareReqest != null) {
                showQQShare();
            }
        }
    }

    /**
     * Builds an OnekeyShare dialog fixed to QQ from the invite data; a completed share also
     * reports the daily share task to the server.
     */
    private void showQQShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(QQ.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For QQ the title link is set to the invite URL, and the web-page share type is
                // set whatever the platform.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitleUrl(torvaNoShareReqest.getUrl());
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });
        //响应分享回调的代码
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // After the success toast, dailytask "share" is posted with the member credentials
                // to dailytasks/dodailytask. Its reply reaches the handler as what 5, where
                // nothing is done with it.
                ToastUtil.showText(RedPaperShareActivity.this, "分享成功！");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memkey", myAPPlication.getKey());
                    jsonObject.put("username", myAPPlication.getUsername());
                    jsonObject.put("dailytask", "share");
                    String encodedData = Encrypt.encode(jsonObject.toString());
                    Log.e("phone", encodedData);
                    OkHttpUtils.Post(RedPaperShareActivity.this, encodedData, TaskListModel.class, "dailytasks/dodailytask", handler, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showText(getApplicationContext(), "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showText(getApplicationContext(), "分享已取消！");

            }
        });
        // URL, title and text are copied from torvaNoShareReqest when the dialog is built, so they
        // reflect the invite data held at that moment.
        oks.setUrl(torvaNoShareReqest.getUrl());
        oks.setTitle(torvaNoShareReqest.getTitle());
        oks.setComment(torvaNoShareReqest.getContent());
        oks.setText(torvaNoShareReqest.getContent());
        oks.show(getApplicationContext());
    }

    @Override
    public void setListener() {
        super.setListener();
        /*关闭图片*/
        torvano_redpaper_share_rel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the QR overlay; only the QR branch of onActivityResult shows it
                        // again.
                        torvano_fenxiang_lin.setVisibility(View.GONE);
                    }
                }
        );
        /*规则*/
        torvano_redpaper_share_guizhe.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jump(RedPaperRuleActivity.class);
                    }
                }
        );
        torvano_ars_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(RedPaperShareActivity.this, ShareSelectActivity.class);
                        // Request code 1 is the value onActivityResult checks before reading the
                        // chosen share target.
                        startActivityForResult(intent,1);
                    }
                }
        );
        torvano_ars_share_list.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jump(ShareListActivity.class);
                    }
                }
        );

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the QR overlay if it is showing, and otherwise finishes the
                // activity.
                if (torvano_fenxiang_lin.getVisibility() == View.VISIBLE) {
                    torvano_fenxiang_lin.setVisibility(View.GONE);
                } else {
                    finish();
                }

                return true;
        }

        // Other key codes go to the superclass so their default handling still runs.
        return super.onKeyDown(keyCode, event);
    }
}
