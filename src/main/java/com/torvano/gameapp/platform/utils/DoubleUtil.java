/*
 * Adds, subtracts and multiplies doubles through BigDecimal and converts the result back. Only
 * getDoubleString rounds.
 */
package com.torvano.gameapp.platform.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double 精确运算（经 BigDecimal 的十进制文本计算，避免 0.1 + 0.2 这类误差）
 */
public class DoubleUtil {

    /**
     * 加法，例如 sum(0.1, 0.2) 得到 0.3
     */
    public static double sum(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法，例如 sub(1.0, 0.9) 得到 0.1
     */
    public static double sub(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘法，例如 mul(50, 0.98) 得到 49.0
     */
    public static double mul(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The product is not rounded, so it keeps the decimals of both inputs combined: mul(1.25,
        // 1.25) gives 1.5625.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 金额显示：保留两位小数，四舍五入，例如 12.5 得到 "12.50"
     */
    public static String getDoubleString(double number) {
        // setScale pads as well as rounds, and toPlainString avoids exponent notation. So 2.005
        // becomes "2.01" and 3 becomes "3.00".
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
