/*
 * Holds a response envelope of data, sendstatus and sendmsg, where data is typed as
 * Mibrechargelist. The nested DataBean is a standalone record of sixteen fields, fourteen of them
 * Strings and two left as Object. Every accessor stores and returns its value unchanged, and every
 * field is null until set.
 */
package com.torvano.gameapp.platform.model;

public class OrderInfoBean {

    /**
     * getData returns Mibrechargelist, so callers work with that type's members. The field is null
     * until setData runs.
     */
    private Mibrechargelist data;
    private String sendstatus;
    private String sendmsg;

    public Mibrechargelist getData() {
        return data;
    }

    public void setData(Mibrechargelist data) {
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
     * None of the sixteen fields is parsed or checked here; each comes back exactly as it was set.
     */
    public static class DataBean {

        private String id;
        private String mib_updatetime;
        /**
         * mib_status and statusname are stored separately, and nothing here keeps them consistent.
         * A caller that changes one must set the other itself.
         */
        private String mib_status;
        private String statusname;
        private String mib_sn;
        /**
         * Amount and rate values are text, so any sum or product must parse them first. Under
         * equals, "1.50" and "1.5" remain different strings.
         */
        private String mib_amount;
        private String mib_rate;
        private String to_username;
        /**
         * The accessor name getGetmibmoney comes from putting get in front of the whole field name
         * getmibmoney.
         */
        private String getmibmoney;
        /**
         * Typed as Object, so its runtime class depends on whatever sets it. Callers should check
         * with instanceof before casting, because a wrong cast throws ClassCastException.
         */
        private Object order_explain;
        private String gamename;
        private String agentname;
        private String micon;
        private String paycontent;
        private String paytype_name;
        /**
         * Also typed as Object, so the same instanceof check applies before treating it as a
         * number or a string.
         */
        private Object voucher_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMib_updatetime() {
            return mib_updatetime;
        }

        public void setMib_updatetime(String mib_updatetime) {
            this.mib_updatetime = mib_updatetime;
        }

        public String getMib_status() {
            return mib_status;
        }

        public void setMib_status(String mib_status) {
            this.mib_status = mib_status;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getMib_sn() {
            return mib_sn;
        }

        public void setMib_sn(String mib_sn) {
            this.mib_sn = mib_sn;
        }

        public String getMib_amount() {
            return mib_amount;
        }

        public void setMib_amount(String mib_amount) {
            this.mib_amount = mib_amount;
        }

        public String getMib_rate() {
            return mib_rate;
        }

        public void setMib_rate(String mib_rate) {
            this.mib_rate = mib_rate;
        }

        public String getTo_username() {
            return to_username;
        }

        public void setTo_username(String to_username) {
            this.to_username = to_username;
        }

        public String getGetmibmoney() {
            return getmibmoney;
        }

        public void setGetmibmoney(String getmibmoney) {
            this.getmibmoney = getmibmoney;
        }

        public Object getOrder_explain() {
            return order_explain;
        }

        public void setOrder_explain(Object order_explain) {
            this.order_explain = order_explain;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getAgentname() {
            return agentname;
        }

        public void setAgentname(String agentname) {
            this.agentname = agentname;
        }

        public String getMicon() {
            return micon;
        }

        public void setMicon(String micon) {
            this.micon = micon;
        }

        public String getPaycontent() {
            return paycontent;
        }

        public void setPaycontent(String paycontent) {
            this.paycontent = paycontent;
        }

        public String getPaytype_name() {
            return paytype_name;
        }

        public void setPaytype_name(String paytype_name) {
            this.paytype_name = paytype_name;
        }

        public Object getVoucher_price() {
            return voucher_price;
        }

        public void setVoucher_price(Object voucher_price) {
            this.voucher_price = voucher_price;
        }
    }
}
