package com.torvano.gameapp.platform.utils;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.Charset;

/**
 * 请求数据加密
 * 先把明文按 UTF-8 做 Base64（标准字母表，不换行），再把 Base64 文本的每个字符加上密钥中对应位置的字符，
 * 得到的数字以 "_" 连接，首尾加上 "x" 和 "y"。OkHttpUtils.decode 和本类的 decode 做相反的运算。
 */
public class Encrypt {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 密钥，按位置循环使用：第 i 个字符用 k[i % k.length]。服务端用同一个密钥解请求、编码回复。
     */
    public static char[] k = "Tv7#mQ2pLw9z".toCharArray();

    /**
     * 加密。null 返回 null；明文为空时返回 "xy"（解不开，调用方都不会传空串）。
     */
    public static String encode(String string) {
        if (null == string) {
            return null;
        }
        String base64 = new String(Base64.encodeBase64(string.getBytes(UTF8), false), UTF8);
        StringBuilder sb = new StringBuilder("x");
        for (int i = 0, isize = base64.length(); i < isize; i++) {
            if (i > 0) {
                sb.append("_");
            }
            int c = base64.charAt(i) + k[i % k.length];
            sb.append(c);
        }
        sb.append("y");
        return sb.toString();
    }

    /**
     * 解密，即 OkHttpUtils.decode：null 返回 null，不是 "x...y" 的格式返回 ""。
     */
    public static String decode(String string) {
        return OkHttpUtils.decode(string);
    }
}
