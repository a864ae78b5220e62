/*
 * Carries a login-state response: two status strings and a DataBean of account fields. The outer
 * class extends BaseEvent, so an instance can be passed anywhere a BaseEvent is accepted. DataBean
 * is a plain static holder with getters and setters only. Of its nineteen fields, all are Strings
 * except is_read, which is an int.
 */
package com.torvano.gameapp.platform.model;

import com.torvano.gameapp.platform.event.BaseEvent;

public class IsLoginModel extends BaseEvent{

    /**
     * data is null until setData is called, so reading any account field through getData needs a
     * null check first.
     */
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
         * The money and cash amounts are text, so parse each before adding or comparing them. For
         * example, new BigDecimal("12.50") plus new BigDecimal("0.30") gives 12.80; null input
         * throws NullPointerException and non-numeric text throws NumberFormatException.
         */
        private String allcash;
        private String cash;
        private String cash_freeze;
        private String money;
        private String money_freeze;
        /**
         * haspasswd, real_status, usertype and is_monthvip are strings, so flag checks must
         * compare text with equals rather than ==, which compares references.
         */
        private String haspasswd;
        /**
         * rate is also text and needs parsing before any arithmetic.
         */
        private String rate;
        private String cash_money;
        /**
         * mobile is stored exactly as given, with no formatting or checks.
         */
        private String mobile;
        private String invitemoney;
        private String channel_id;
        /**
         * user_level is text, so a numeric level comparison needs parsing; as strings, "10" sorts
         * before "9".
         */
        private String user_level;
        private String nickname;
        private String real_status;
        private String face;
        private String member_sex;
        private String usertype;
        private String is_monthvip;
        /**
         * This is the only int field. It reads 0 when never set, which matches a value of 0 that
         * was actually sent.
         */
        private int is_read;

        public String getIs_monthvip() {
            return is_monthvip;
        }

        public void setIs_monthvip(String is_monthvip) {
            this.is_monthvip = is_monthvip;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getInvitemoney() {
            return invitemoney;
        }

        public void setInvitemoney(String invitemoney) {
            this.invitemoney = invitemoney;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public void setMember_sex(String member_sex) {
            this.member_sex = member_sex;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getReal_status() {
            return real_status;
        }

        public void setReal_status(String real_status) {
            this.real_status = real_status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_freeze() {
            return money_freeze;
        }

        public void setMoney_freeze(String money_freeze) {
            this.money_freeze = money_freeze;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getCash_freeze() {
            return cash_freeze;
        }

        public void setCash_freeze(String cash_freeze) {
            this.cash_freeze = cash_freeze;
        }

        public String getCash_money() {
            return cash_money;
        }

        public void setCash_money(String cash_money) {
            this.cash_money = cash_money;
        }

        public String getAllcash() {
            return allcash;
        }

        public void setAllcash(String allcash) {
            this.allcash = allcash;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getHaspasswd() {
            return haspasswd;
        }

        public void setHaspasswd(String haspasswd) {
            this.haspasswd = haspasswd;
        }
    }
}
