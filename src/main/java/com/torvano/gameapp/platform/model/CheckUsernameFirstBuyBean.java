/*
 * A response envelope whose payload is a single firstbuy string next to the status and message
 * strings; nothing is parsed or checked.
 */
package com.torvano.gameapp.platform.model;

public class CheckUsernameFirstBuyBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(String sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public void setSendmsg(String sendmsg) {
        this.sendmsg = sendmsg;
    }

    public static class DataBean {

        /**
         * Text rather than a boolean, so callers compare its value themselves, and a missing value
         * leaves it null.
         */
        private String firstbuy;

        public String getFirstbuy() {
            return firstbuy;
        }

        public void setFirstbuy(String firstbuy) {
            this.firstbuy = firstbuy;
        }
    }
}
