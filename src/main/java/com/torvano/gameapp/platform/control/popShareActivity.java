/*
 * Share sheet for an image from a web page: WebViewActivity's JavaScript shareImage(imagePath)
 * opens it with "imagePath" (the image's address) and "url" (the page). The user picks WeChat,
 * Moments or QQ, and the image goes out through OnekeyShare. MyAPPlication.springShare is set
 * first, so that a completed share posts SpringShareEvent (from WXEntryActivity for WeChat, from
 * the share callback here otherwise), on which WebViewActivity reports it to springms/sharemsback.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.SpringShareEvent;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享图片
 */
public class popShareActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Views of the sheet. The background and the cancel text close it through the default branch
     * of onClick.
     */
    private LinearLayout layoutShareBackground;
    private ImageView ivShareImage;
    private LinearLayout layoutWxShare;
    private LinearLayout layoutWxFriendShare;
    private LinearLayout layoutQqShare;
    private TextView tvShareCancel;
    /**
     * Both come from the launching intent in initData. imagePath is required to share; url is
     * optional.
     */
    private String imagePath;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_share);
        // initUI must run first, because initData loads into ivShareImage and setListener attaches
        // to the views initUI found.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutShareBackground = (LinearLayout) findViewById(R.id.layout_share_background);
        ivShareImage = (ImageView) findViewById(R.id.iv_share_image);
        layoutWxShare = (LinearLayout) findViewById(R.id.layout_wx_share);
        layoutWxFriendShare = (LinearLayout) findViewById(R.id.layout_wx_friend_share);
        layoutQqShare = (LinearLayout) findViewById(R.id.layout_qq_share);
        tvShareCancel = (TextView) findViewById(R.id.tv_share_cancel);
    }

    @Override
    public void initData() {
        super.initData();
        imagePath = getIntent().getStringExtra("imagePath");
        url = getIntent().getStringExtra("url");
        // With no image address the preview stays empty; the missing image is reported only when a
        // platform is tapped.
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(imagePath).into(ivShareImage);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutShareBackground.setOnClickListener(this);
        layoutWxShare.setOnClickListener(this);
        layoutWxFriendShare.setOnClickListener(this);
        layoutQqShare.setOnClickListener(this);
        tvShareCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three platform rows start a share. The background, the cancel text and any other id
        // fall to the default branch.
        switch (v.getId()) {
            case R.id.layout_wx_share:
                //微信好友
                share(Wechat.NAME);
                break;
            case R.id.layout_wx_friend_share:
                //微信朋友圈
                share(WechatMoments.NAME);
                break;
            case R.id.layout_qq_share:
                share(QQ.NAME);
                break;
            default:
                break;
        }
        // Every click closes the sheet, after share has started or refused the share.
        finish();
    }

    private void share(String platform) {
        // Without an image nothing is sent and springShare is left as it was; onClick still closes
        // the sheet.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showText(getApplicationContext(), "分享图片不存在");
            return;
        }
        // Error and cancel clear this flag, so a later unrelated completion is not reported as
        // this share.
        MyAPPlication.springShare = true;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setImageUrl(imagePath);
        // The page address is attached only when url was passed.
        if (!TextUtils.isEmpty(url)) {
            oks.setTitleUrl(url);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // WXEntryActivity may already have reported a WeChat share and cleared the flag.
                if (MyAPPlication.springShare) {
                    MyAPPlication.springShare = false;
                    EventBus.getDefault().post(new SpringShareEvent());
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A failed or cancelled share posts no SpringShareEvent. The toast uses the
                // application context because this activity is finished right after the share
                // starts.
                MyAPPlication.springShare = false;
                ToastUtil.showText(MyAPPlication.mContext, "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MyAPPlication.springShare = false;
                ToastUtil.showText(MyAPPlication.mContext, "分享已取消！");
            }
        });
        // Shown with the application context rather than this activity, which onClick finishes
        // right after this returns.
        oks.show(getApplicationContext());
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every close path, the back press included, uses the bottom
        // exit animation.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
