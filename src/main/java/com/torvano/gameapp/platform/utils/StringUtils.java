/*
 * Static string helpers: timestamp formatting and relative time, countdown text, validation by
 * regular expression, discount and channel checks, Base64 encoding and decoding to a file, HTML
 * stripping and unicode unescaping. Timestamps arrive in seconds and become milliseconds only
 * where a Date is built. Each of the four validators returns false for null instead of throwing.
 */
package com.torvano.gameapp.platform.utils;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;

import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：时间格式化、输入校验、折扣判断等
 */
public class StringUtils {

    /**
     * 默认的日期格式
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * 账号、密码：6-20 位，字母、数字或英文符号，不含空格
     */
    private static final Pattern ACCOUNT_PATTERN = Pattern.compile("^[\\x21-\\x7E]{6,20}$");

    /**
     * 手机号：1 开头的 11 位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 金额：整数或最多两位小数
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * 不支持在平台充值的渠道，渠道名里带有这些字样的游戏只提示不可充值
     */
    private static final String[] NO_RECHARGE_AGENTS = {"官方"};

    /**
     * 秒级时间戳转成日期文本，例如 dateToStamp(0, "yyyy-MM-dd") 在东八区得到 "1970-01-01"
     */
    public static String dateToStamp(long seconds, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared. It uses the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Passing milliseconds instead of seconds multiplies them again and gives a date far in
        // the future.
        return format.format(new Date(seconds * 1000));
    }

    /**
     * Formats a Date built from a countdown in milliseconds as its whole hours, at least two
     * digits: 90000000 ms (25 hours) gives "25", where "HH" would wrap to "01".
     */
    public static SimpleDateFormat wholeHoursFormat() {
        // The "HH" pattern is never used for output, because format is replaced completely.
        return new SimpleDateFormat("HH") {
            @Override
            public StringBuffer format(Date d, StringBuffer sb, FieldPosition fp) {
                // The division uses raw epoch milliseconds, so the time zone plays no part. Values
                // of 100 hours or more just get wider: 360000000 ms gives "100".
                return sb.append(String.format("%02d", d.getTime() / 3600000));
            }
        };
    }

    /**
     * 秒级时间戳转成 "yyyy-MM-dd"
     */
    public static String dateToStamp(long seconds) {
        return dateToStamp(seconds, DEFAULT_PATTERN);
    }

    /**
     * 文本形式的秒级时间戳转成日期文本；不是数字时抛出 NumberFormatException
     */
    public static String dateToStamp(String seconds, String pattern) {
        // A null argument throws NullPointerException from trim.
        return dateToStamp(Long.parseLong(seconds.trim()), pattern);
    }

    /**
     * 评论、消息等的时间：一分钟内 "刚刚"，一小时内 "x分钟前"，一天内 "x小时前"，
     * 一周内 "x天前"，更早显示 "yyyy-MM-dd"。空值或不是数字的文本原样返回（null 返回 ""）。
     */
    public static String formatTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        // Both values are in seconds. A timestamp in the future gives a negative diff, which shows
        // as "刚刚".
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            // Integer division truncates: a diff of 119 seconds gives "1分钟前".
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            // 7199 seconds gives "1小时前".
            return diff / (60 * 60) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60) {
            // 6 days and 23 hours still shows "6天前"; from exactly 7 days on, the date is shown.
            return diff / (24 * 60 * 60) + "天前";
        }
        return dateToStamp(time, DEFAULT_PATTERN);
    }

    /**
     * 剩余秒数转成 "HH:mm:ss"，小时不足两位补 0，超过 99 小时照常增长；负数按 0 处理。
     * 例如 89 得到 "00:01:29"，调用方截掉前三个字符后得到 "01:29"。
     */
    public static String remainingTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, which is "01:02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 活动倒计时：超过一天为 "x天x时"，一小时以上为 "x时x分"，否则 "x分x秒"；已过期为 "已结束"
     */
    public static String calData(long seconds) {
        // Zero counts as ended, as do negative values.
        if (seconds <= 0) {
            return "已结束";
        }
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // Smaller units are dropped, not rounded: 90061 seconds (1 day, 1 hour, 1 minute, 1
        // second) gives "1天1时".
        if (day > 0) {
            return day + "天" + hour + "时";
        } else if (hour > 0) {
            return hour + "时" + minute + "分";
        }
        // Under one hour, 125 gives "2分5秒".
        return minute + "分" + second + "秒";
    }

    /**
     * 手机号校验
     */
    public static boolean isPhone(String phone) {
        // matches requires the whole string to fit, so spaces or a leading +86 fail.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 密码校验：6-20 位，字母、数字或英文符号
     */
    public static boolean isPassword(String password) {
        // Any non-ASCII character, such as Chinese text, fails the pattern.
        return password != null && ACCOUNT_PATTERN.matcher(password).matches();
    }

    /**
     * 账号校验：6-20 位，字母、数字或英文符号（手机号也满足）
     */
    public static boolean isAccount(String account) {
        return account != null && ACCOUNT_PATTERN.matcher(account).matches();
    }

    /**
     * 金额格式校验：整数或最多两位小数
     */
    public static boolean isNumber(String number) {
        // "007" passes, while ".5" and "1." fail because a digit is required on both sides of the
        // point.
        return number != null && NUMBER_PATTERN.matcher(number).matches();
    }

    /**
     * 折扣为空、不是数字、不大于 0 或不小于 10 折时都算没有折扣，例如 "10"、"10.00"
     */
    public static boolean isNoDiscount(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return true;
        }
        try {
            // " 9.5 " is trimmed, parses to 9.5 and counts as a discount.
            double value = Double.parseDouble(rate.trim());
            return value <= 0 || value >= 10;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 该渠道的游戏是否不能在平台充值
     */
    public static boolean isNoReCharge(String agentname) {
        if (TextUtils.isEmpty(agentname)) {
            return false;
        }
        for (String agent : NO_RECHARGE_AGENTS) {
            // This is a substring match, so any channel name that contains a listed word counts.
            if (agentname.contains(agent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户类型 "1"、"2" 为合伙人（"0" 为普通用户）
     */
    public static boolean isPartner(String usertype) {
        // Any other value, including null, is not a partner.
        return "1".equals(usertype) || "2".equals(usertype);
    }

    /**
     * 渠道号转成分享链接里的邀请码：渠道号的 Base64（URL 安全字母表，去掉填充）。
     * 空渠道返回 ""。
     */
    public static String regencode(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        // Example: "ab" gives "YWI" rather than "YWI=", so the code can go into a query string
        // unchanged.
        return Base64.encodeBase64URLSafeString(channel.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 去掉 HTML 标签、脚本和样式，只留文本。null 返回 ""。
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Scripts and styles are removed together with their contents before the general tag pass.
        // That pass would otherwise leave their code behind as text.
        String regexScript = "<script[^>]*?>[\\s\\S]*?</script>";
        String regexStyle = "<style[^>]*?>[\\s\\S]*?</style>";
        String regexHtml = "<[^>]+>";
        htmlStr = Pattern.compile(regexScript, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        htmlStr = Pattern.compile(regexStyle, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        // Only tags are removed; entities such as &nbsp; stay as they are.
        htmlStr = Pattern.compile(regexHtml, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        return htmlStr.trim();
    }

    /**
     * 把 Base64 图片（可带 "data:image/png;base64," 前缀）写到 savePath
     */
    public static void decoderBase64File(String base64Code, String savePath) throws Exception {
        String code = base64Code;
        int comma = code.indexOf(",");
        // The prefix is cut only when the text starts with "data:", so a plain Base64 string is
        // decoded whole.
        if (code.startsWith("data:") && comma >= 0) {
            code = code.substring(comma + 1);
        }
        // decodeBase64 skips characters outside the Base64 alphabet rather than failing.
        byte[] buffer = Base64.decodeBase64(code.getBytes(Charset.forName("UTF-8")));
        // Any existing file at savePath is overwritten, and the stream is closed in finally even
        // when the write fails.
        FileOutputStream out = new FileOutputStream(savePath);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /**
     * 把文本里的 \\uXXXX 转义换成对应字符，其余原样保留；null 返回 ""（只用于日志，不能返回 null）
     */
    public static String unicodeToUTF_8(String src) {
        if (src == null) {
            return "";
        }
        // Matches a backslash, a u and exactly four hex digits; shorter sequences stay as text.
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(src);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement is needed because appendReplacement would otherwise read a decoded
            // $ or backslash as a group reference or an escape.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        // appendTail copies the text after the last match; without it, the end of the string would
        // be lost.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
