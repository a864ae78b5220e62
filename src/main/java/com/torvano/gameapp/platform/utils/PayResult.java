/*
 * Parses a semicolon-separated payment result string into its three key={value} fields and can
 * print them back in the same shape. The constructor splits the string and passes each matching
 * piece to gatValue, which extracts the value between the braces. A field that is not found stays
 * empty, and null or empty input leaves all three empty.
 */
package com.torvano.gameapp.platform.utils;

import android.text.TextUtils;

/**
 * 支付宝旧版 pay() 返回的结果串解析，格式为
 * resultStatus={9000};memo={...};result={...}
 * resultStatus：9000 成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误。
 * 三个字段缺少时为 ""。
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splitting on ";" cuts any value that itself contains a semicolon. memo={a;b} gives the
        // pieces "memo={a" and "b}", so memo becomes "a".
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                // "resultStatus" also starts with "result", so it is excluded here to keep it from
                // overwriting result.
                if (!resultParam.startsWith("resultStatus")) {
                    result = gatValue(resultParam, "result");
                }
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * 取 key={value} 里的 value
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // lastIndexOf takes the outermost closing brace, so braces inside a value are kept:
        // result={{"a":1}} gives {"a":1}.
        int end = content.lastIndexOf("}");
        // When there is no closing brace after the prefix, everything after "={" is returned.
        if (end < start) {
            return content.substring(start);
        }
        return content.substring(start, end);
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
