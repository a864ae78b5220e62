/*
 * Maps the member-recharge WeChat Pay reply: status and message around data, with the prepay
 * parameters as getter-only fields in data.urlcode. Its fields match WxGameReChareBean one for
 * one, but the two types are separate and are not interchangeable.
 */
package com.torvano.gameapp.platform.model;

/**
 * Reply of pay/mibpay for a WeChat Pay member recharge; data.urlcode holds the prepay parameters.
 */
public class WxPayBean {
    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    /**
     * A holder for urlcode; on a failed recharge data or urlcode can be null, so check both before
     * reading parameters.
     */
    public static class DataBean {
        private UrlcodeBean urlcode;

        public UrlcodeBean getUrlcode() {
            return urlcode;
        }

        /**
         * WeChat Pay prepay parameters, copied into a PayReq.
         */
        public static class UrlcodeBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Held as a long, so it needs a conversion wherever a text timestamp is expected.
             * Urlcode keeps the same value as a string.
             */
            private long timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
