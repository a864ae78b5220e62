/*
 * Holds a detail reply: a status string, a message and a DataBean describing one entry through its
 * text fields, an images list and further game and payment fields. Every scalar is a String, so
 * amounts such as money and xc_paymoney and the day count in create_day must be parsed by the
 * caller. A null or non-numeric value would fail at that parsing step, not here. The images list
 * is passed through by reference and is null until set. Some fields are declared between methods,
 * which has no effect on how the class behaves.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class SmallCDetailsBean {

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
     * Has two creation times, xc_create_time and create_time, each with its own accessor pair.
     * Setting one leaves the other untouched, so code that shows a date must pick the intended
     * one.
     */
    public static class DataBean {

        private String xc_create_time;
        private String infoid;
        private String mini_image;
        private String title;
        private String content;
        private String money;
        private String gamename;
        private String servername;
        private String create_time;
        private String xc_name;
        private String xc_status;
        /**
         * Null until setImages runs. An empty list and an absent list are different states, so a
         * loop over getImages() needs a null check first.
         */
        private List<String> images;
        private String secontpw;

        public String getSecontpw() {
            return secontpw;
        }

        public void setSecontpw(String secontpw) {
            this.secontpw = secontpw;
        }

        private String appid;
        private String verify_name;//认证信息
        private String game_icon;
        private String game_downurl;//下载连接
        /**
         * Kept apart from money, and both are Strings. Compared as text, "9.5" ranks above "10",
         * so any comparison of amounts needs parsing first.
         */
        private String xc_paymoney;//支付金额
        /**
         * Text, not an int, so a value like "3" needs Integer.parseInt before arithmetic, and
         * Integer.parseInt(null) throws NumberFormatException.
         */
        private String create_day;//距离 上架（几天前）
        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getVerify_name() {
            return verify_name;
        }

        public void setVerify_name(String verify_name) {
            this.verify_name = verify_name;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public String getGame_downurl() {
            return game_downurl;
        }

        public void setGame_downurl(String game_downurl) {
            this.game_downurl = game_downurl;
        }

        public String getXc_paymoney() {
            return xc_paymoney;
        }

        public void setXc_paymoney(String xc_paymoney) {
            this.xc_paymoney = xc_paymoney;
        }

        public String getCreate_day() {
            return create_day;
        }

        public void setCreate_day(String create_day) {
            this.create_day = create_day;
        }

        public String getInfoid() {
            return infoid;
        }

        public void setInfoid(String infoid) {
            this.infoid = infoid;
        }

        public String getMini_image() {
            return mini_image;
        }

        public void setMini_image(String mini_image) {
            this.mini_image = mini_image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getXc_create_time() {
            return xc_create_time;
        }

        public void setXc_create_time(String xc_create_time) {
            this.xc_create_time = xc_create_time;
        }

        public String getXc_name() {
            return xc_name;
        }

        public void setXc_name(String xc_name) {
            this.xc_name = xc_name;
        }

        public String getXc_status() {
            return xc_status;
        }

        public void setXc_status(String xc_status) {
            this.xc_status = xc_status;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
