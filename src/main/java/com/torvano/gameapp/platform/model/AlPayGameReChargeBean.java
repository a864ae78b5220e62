/*
 * Models a recharge response envelope: sendstatus and sendmsg strings plus a DataBean payload
 * holding paytype and urlcode. Each accessor only reads or writes its field.
 */
package com.torvano.gameapp.platform.model;

public class AlPayGameReChargeBean {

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
     * Unlike AliPayBean's payload, this one has no order_id field, so no order id can be read from
     * it.
     */
    public static class DataBean {

        private String paytype;
        private String urlcode;

        public String getUrlcode() {
            return urlcode;
        }

        public void setUrlcode(String urlcode) {
            this.urlcode = urlcode;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }
    }
}
