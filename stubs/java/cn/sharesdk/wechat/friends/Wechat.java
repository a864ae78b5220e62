/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends, not served by the registry here):
 * only its name, which the code hands to OnekeyShare.setPlatform and compares with.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
