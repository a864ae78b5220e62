/*
 * Pairs a nested DataBean carrying one urlcode string with sendstatus and sendmsg strings; every
 * accessor reads or writes its field directly with no checks, so absent values stay null.
 */
package com.torvano.gameapp.platform.model;

public class QQReChargeBean {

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

    /**
     * Nested holder for the data part; its only field is urlcode, kept as an unparsed string.
     */
    public static class DataBean {

        private String urlcode;

        public String getUrlcode() {
            return urlcode;
        }

        public void setUrlcode(String urlcode) {
            this.urlcode = urlcode;
        }
    }
}
