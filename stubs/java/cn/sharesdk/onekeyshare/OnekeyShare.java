/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare, not served by the registry here):
 * sharing is not rebuilt. show() hands the chosen platform and its parameters to the customize
 * callback, then reports the share as cancelled through the listener, on the main thread; for
 * WeChat and Moments it reports nothing, as their outcome comes through WeChat's own reply
 * (wxapi.WXEntryActivity).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String siteUrl;
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(Context context) {
        final Platform target = new Platform(platform == null ? "" : platform);
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitleUrl(titleUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (customizeCallback != null) {
                    customizeCallback.onShare(target, params);
                }
                if (callback != null && !Wechat.NAME.equals(platform) && !WechatMoments.NAME.equals(platform)) {
                    callback.onCancel(target, ACTION_SHARE);
                }
            }
        });
    }
}
