/*
 * Hashes text with the platform MessageDigest and hex-encodes the 16-byte result by hand from the
 * HEX table.
 */
package com.torvano.gameapp.platform.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * UTF-8 文本的 MD5，32 位小写十六进制；null 按空串计算
     */
    public static String getMD5(String string) {
        if (string == null) {
            string = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte becomes two characters, high nibble first. The & 0x0f after the shift
                // drops the sign bits of a negative byte, so 0xAB (-85) maps to "ab".
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都带有 MD5
            throw new IllegalStateException(e);
        }
    }
}
