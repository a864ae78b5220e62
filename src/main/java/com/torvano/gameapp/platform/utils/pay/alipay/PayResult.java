/*
 * Copies the three known fields out of a payment result map into strings that are never null, and
 * formats them for logging.
 */
package com.torvano.gameapp.platform.utils.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 payV2() 返回的结果（Map：resultStatus、result、memo）。
 * resultStatus：9000 成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误。
 * 缺少的字段为 ""。
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored. A null value is stored as an empty string, and a
        // null map leaves every field at its empty default.
        for (String key : rawResult.keySet()) {
            String value = rawResult.get(key);
            if (value == null) {
                value = "";
            }
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = value;
            } else if (TextUtils.equals(key, "result")) {
                result = value;
            } else if (TextUtils.equals(key, "memo")) {
                memo = value;
            }
        }
    }

    @Override
    public String toString() {
        // For example, a map holding only a status of 9000 gives
        // resultStatus={9000};memo={};result={}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
