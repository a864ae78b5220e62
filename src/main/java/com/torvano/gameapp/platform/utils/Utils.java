/*
 * Turns literal backslash-u escapes with four hex digits into the characters they name and leaves
 * all other text unchanged.
 */
package com.torvano.gameapp.platform.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 把 \\uXXXX 形式的转义还原成字符，其余内容不变；null 返回 ""（结果只用于日志，不能为 null）
     */
    public static String unicodeDecode(String string) {
        if (string == null) {
            return "";
        }
        Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher matcher = pattern.matcher(string);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement is needed because a decoded dollar sign (hex 0024) or backslash
            // would otherwise be read by appendReplacement as a group reference or an escape. For
            // example, hex 0041 simply becomes 'A'.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
