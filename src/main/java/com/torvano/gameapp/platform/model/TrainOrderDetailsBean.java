/*
 * Holds one order-detail reply. The top level has a status string, a message string and a nested
 * record. The record carries order, payment, store, buyer and game-account values. Every leaf
 * value is kept exactly as set, with no parsing, trimming or validation, so numbers and times must
 * be converted by whatever reads them. The outer object and DataBean only store and return
 * references. Nothing is computed, and any field that was never set stays null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class TrainOrderDetailsBean {

    /**
     * Null until setData is called. Check it before reading any order field, because none of the
     * getters below guard against a missing record.
     */
    private DataBean data;
    /**
     * Kept as text rather than a number or boolean, so it must be tested with equals on a string
     * value; a numeric comparison or == on strings will not work.
     */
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
     * Static nested, so it can be created without an outer instance. Its fields are independent of
     * each other, and nothing checks that related values such as price, count and total agree.
     */
    public static class DataBean {

        private String beizhu;
        private String buyer_name;
        /**
         * Times are plain strings in whatever format the source supplied. Nothing parses them, so
         * sorting them as text gives time order only if that format sorts lexically.
         */
        private String create_time;
        private String game_account;
        private String game_insure;
        private String game_mobile;
        private String game_pwd;
        private String game_wxqq;
        private String game_username;
        /**
         * order_id and order_sn are two separate strings. Setting one leaves the other untouched,
         * and nothing here keeps them consistent.
         */
        private String order_id;
        private String order_sn;
        private String order_status;
        private String pay_sn;
        private String pay_time;
        private String paytype_name;
        private String store_id;
        private String store_name;
        private String agentname;
        private String systemtype;
        private String finish_time;
        /**
         * The only list field. It stays null, not empty, when never set, so iterate only after a
         * null check.
         */
        private List<String> game_img;
        private String goods_amount;//总计费用
        private String goods_num;//订单数量
        /**
         * goods_price, goods_discount_price and goods_pay_amount are stored side by side, and none
         * is derived from another. A total such as price "10.00" times count "2" must be parsed,
         * computed and compared by the caller.
         */
        private String goods_price;
        private String goods_small_image;
        private String goods_discount_price;
        private String goods_pay_amount;
        private String goods_title;
        private String order_servicename;
        private String must_pay_time;
        /**
         * Separate from game_insure. The two are set independently and are never reconciled in
         * this class.
         */
        private String insure_yn;


        /**
         * Like every getter here, it returns the stored text unchanged. A missing value comes back
         * as null, not as an empty string or zero.
         */
        public String getGoods_pay_amount() {
            return goods_pay_amount;
        }

        public void setGoods_pay_amount(String goods_pay_amount) {
            this.goods_pay_amount = goods_pay_amount;
        }

        public String getMust_pay_time() {
            return must_pay_time;
        }

        public void setMust_pay_time(String must_pay_time) {
            this.must_pay_time = must_pay_time;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_small_image() {
            return goods_small_image;
        }

        public void setGoods_small_image(String goods_small_image) {
            this.goods_small_image = goods_small_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_discount_price() {
            return goods_discount_price;
        }

        public void setGoods_discount_price(String goods_discount_price) {
            this.goods_discount_price = goods_discount_price;
        }


        public String getGame_insure() {
            return game_insure;
        }

        public void setGame_insure(String game_insure) {
            this.game_insure = game_insure;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }


        public String getPaytype_name() {
            return paytype_name;
        }

        public void setPaytype_name(String paytype_name) {
            this.paytype_name = paytype_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }


        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }


        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }


        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getGame_account() {
            return game_account;
        }

        public void setGame_account(String game_account) {
            this.game_account = game_account;
        }

        public String getGame_pwd() {
            return game_pwd;
        }

        public void setGame_pwd(String game_pwd) {
            this.game_pwd = game_pwd;
        }

        public String getSystemtype() {
            return systemtype;
        }

        public void setSystemtype(String systemtype) {
            this.systemtype = systemtype;
        }

        public String getAgentname() {
            return agentname;
        }

        public void setAgentname(String agentname) {
            this.agentname = agentname;
        }

        public String getOrder_servicename() {
            return order_servicename;
        }

        public void setOrder_servicename(String order_servicename) {
            this.order_servicename = order_servicename;
        }

        public String getGame_username() {
            return game_username;
        }

        public void setGame_username(String game_username) {
            this.game_username = game_username;
        }

        public String getGame_mobile() {
            return game_mobile;
        }

        public void setGame_mobile(String game_mobile) {
            this.game_mobile = game_mobile;
        }

        public String getGame_wxqq() {
            return game_wxqq;
        }

        public void setGame_wxqq(String game_wxqq) {
            this.game_wxqq = game_wxqq;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public String getInsure_yn() {
            return insure_yn;
        }

        public void setInsure_yn(String insure_yn) {
            this.insure_yn = insure_yn;
        }




        /**
         * Returns the same list object that was set, not a copy, so adding or removing entries
         * through it changes this bean.
         */
        public List<String> getGame_img() {
            return game_img;
        }

        /**
         * Stores the caller's list by reference. Later changes the caller makes to that list show
         * through getGame_img.
         */
        public void setGame_img(List<String> game_img) {
            this.game_img = game_img;
        }


    }
}
