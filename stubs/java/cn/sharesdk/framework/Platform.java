/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by the registry here):
 * a share target known by its name (QQ.NAME, Wechat.NAME, WechatMoments.NAME), with the share
 * parameters a customize callback may change. Nothing is signed in and nothing is sent.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {

        private int shareType;
        private String titleUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
