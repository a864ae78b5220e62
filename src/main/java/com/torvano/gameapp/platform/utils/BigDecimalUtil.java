/*
 * Each operand goes through Double.toString into BigDecimal, so the maths uses its shortest
 * decimal form rather than its binary value. mul and div then round half-up to DEF_DIV_SCALE
 * places.
 */
package com.torvano.gameapp.platform.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 充值金额计算，结果保留两位小数（四舍五入）
 */
public class BigDecimalUtil {

    /**
     * 除法默认保留的小数位
     */
    private static final int DEF_DIV_SCALE = 2;

    /**
     * 减法，例如 sub(100, 10) 得到 90.0
     */
    public static double sub(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // This result is not rounded: sub(0.3, 0.1) gives 0.2 rather than 0.19999999999999998.
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘法，结果保留两位小数，例如 mul(90, 6.5) 得到 585.0
     */
    public static double mul(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).setScale(DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 除法，结果保留两位小数，例如 div(585, 10.0) 得到 58.5；除数为 0 时抛出 ArithmeticException
     */
    public static double div(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Passing the scale to divide lets a result like 1/3 round to 0.33 instead of throwing for
        // a non-terminating decimal.
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
