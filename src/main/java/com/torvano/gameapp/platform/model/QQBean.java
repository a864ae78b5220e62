package com.torvano.gameapp.platform.model;

/**
 * Reply of auth/kefu through Retrofit: the envelope with the customer-service QQ number in
 * data.qq.
 */
public class QQBean {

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

    public static class DataBean {

        private String qq;

        public String getQq() {
            return qq;
        }
    }
}
