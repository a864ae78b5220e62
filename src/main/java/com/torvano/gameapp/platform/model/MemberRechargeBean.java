/*
 * Envelope of a status string, a message string and one DataBean that gathers rates, text blocks,
 * a PayRule and two Voucher lists. DataBean is a static nested class, so it stands alone, while
 * PayRule is an inner class tied to an enclosing MemberRechargeBean. All accessors store or return
 * fields unchanged, so anything never set reads null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MemberRechargeBean {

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
     * PayRule is declared without static, so code building one must go through an enclosing
     * instance, as in bean.new PayRule(), and each PayRule keeps a reference to that instance.
     */
    public class PayRule {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class DataBean {

        /**
         * DataBean stores its PayRule reference but does not create one, so payrule is null until
         * setPayrule runs.
         */
        private PayRule payrule;
        /**
         * voucherlist and paynotice share the element type Voucher but are separate lists; setting
         * one leaves the other untouched.
         */
        private List<Voucher> voucherlist;
        private List<Voucher> paynotice;
        private String agentname;
        /**
         * firstrate, rate and partner_rate are three independent strings; nothing here parses them
         * or works one out from another.
         */
        private String firstrate;
        private String rate;
        private String partner_rate;
        private String agentcolor;
        /**
         * publicity and payname_content are held as given, with no trimming or length limit.
         */
        private String publicity;
        private String payname_content;
        private String micon;

        public String getMicon() {
            return micon;
        }

        public void setMicon(String micon) {
            this.micon = micon;
        }

        public PayRule getPayrule() {
            return payrule;
        }

        public void setPayrule(PayRule payrule) {
            this.payrule = payrule;
        }

        public String getAgentcolor() {
            return agentcolor;
        }

        public void setAgentcolor(String agentcolor) {
            this.agentcolor = agentcolor;
        }

        public String getPublicity() {
            return publicity;
        }

        public void setPublicity(String publicity) {
            this.publicity = publicity;
        }

        public String getAgentname() {
            return agentname;
        }

        public void setAgentname(String agentname) {
            this.agentname = agentname;
        }

        public String getFirstrate() {
            return firstrate;
        }

        public void setFirstrate(String firstrate) {
            this.firstrate = firstrate;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getPartner_rate() {
            return partner_rate;
        }

        public void setPartner_rate(String partner_rate) {
            this.partner_rate = partner_rate;
        }

        public String getPayname_content() {
            return payname_content;
        }

        public void setPayname_content(String payname_content) {
            this.payname_content = payname_content;
        }

        public List<Voucher> getVoucherlist() {
            return voucherlist;
        }

        public void setVoucherlist(List<Voucher> voucherlist) {
            this.voucherlist = voucherlist;
        }

        public List<Voucher> getPaynotice() {
            return paynotice;
        }

        public void setPaynotice(List<Voucher> paynotice) {
            this.paynotice = paynotice;
        }

    }
}
