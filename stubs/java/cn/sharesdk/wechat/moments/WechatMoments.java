/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments, not served by the registry here):
 * only its name, which the code hands to OnekeyShare.setPlatform and compares with.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
