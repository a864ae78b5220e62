/*
 * Models a payment response envelope with sendstatus and sendmsg strings and a DataBean payload
 * holding order_id, paytype and urlcode; each accessor only reads or writes its field.
 */
package com.torvano.gameapp.platform.model;

public class AliPayBean {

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
     * All three payload values stay strings as received; nothing here checks that urlcode is well
     * formed or that order_id is non-empty, and data is null until set.
     */
    public static class DataBean {
        private String order_id;
        private String paytype;
        private String urlcode;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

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
