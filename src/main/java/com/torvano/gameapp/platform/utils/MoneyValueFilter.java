/*
 * Builds the text the edit would produce and accepts the edit only if that whole text matches the
 * amount pattern. Returning null keeps the edit, while "" discards the inserted characters.
 */
package com.torvano.gameapp.platform.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，不能以小数点开头
 */
public class MoneyValueFilter implements InputFilter {

    /**
     * 小数位数
     */
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new characters replace dest from dstart to dend. Typing "5" after "12." gives
        // "12.5", while typing "5" after "12.50" gives "12.505", which is rejected.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        String result = builder.toString();
        if (result.length() == 0) {
            return null;
        }
        // 整体必须是数字加可选的一个小数点和至多两位小数，例如 "12"、"12."、"12.5"、"12.50"
        if (!result.matches("^\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?$")) {
            // 拒绝这次输入（删除时 source 为空，保持原样）
            return source.length() == 0 ? null : "";
        }
        return null;
    }
}
