/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq, not served by the registry here):
 * only its name, which the code hands to OnekeyShare.setPlatform and compares with.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
