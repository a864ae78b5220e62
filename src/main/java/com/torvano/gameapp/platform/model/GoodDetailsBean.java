/*
 * Two-level holder: the sendstatus and sendmsg strings sit beside a DataBean that describes one
 * item with nine strings, two booleans, a list of image strings and a list of LevelNeedBean
 * entries. Every item value is reached through getData() first, so if data is missing every nested
 * read fails. The LevelNeedBean entries are static classes, filled separately and attached as a
 * whole list.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GoodDetailsBean {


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
        private String good_id;
        /**
         * points_price is a String, so comparing it with a points balance means parsing it first,
         * for example "500" to 500, and the caller must handle text that fails to parse.
         */
        private String points_price;
        private String goods_type;
        private String goods_content;
        private String goods_icon;
        private String min_level_name;
        private String goods_title;
        /**
         * min_level is a String while LevelNeedBean.level is an int, so matching one against the
         * other needs a conversion, such as parsing "3" to 3.
         */
        private String min_level;
        private String onice_buy;
        /**
         * sellout and userbuy are primitive booleans with is-prefixed getters. When never set they
         * read false, so an unset value cannot be told apart from an explicit false.
         */
        private boolean sellout;
        private boolean userbuy;
        /**
         * The getter returns the stored list itself, so any change a caller makes through it is
         * seen by every holder of this DataBean.
         */
        private List<String> goods_images;
        private List<LevelNeedBean> level_need;

        public boolean isUserbuy() {
            return userbuy;
        }

        public void setUserbuy(boolean userbuy) {
            this.userbuy = userbuy;
        }

        public boolean isSellout() {
            return sellout;
        }

        public void setSellout(boolean sellout) {
            this.sellout = sellout;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getOnice_buy() {
            return onice_buy;
        }

        public void setOnice_buy(String onice_buy) {
            this.onice_buy = onice_buy;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public void setGoods_icon(String goods_icon) {
            this.goods_icon = goods_icon;
        }

        public String getMin_level() {
            return min_level;
        }

        public void setMin_level(String min_level) {
            this.min_level = min_level;
        }

        public String getMin_level_name() {
            return min_level_name;
        }

        public void setMin_level_name(String min_level_name) {
            this.min_level_name = min_level_name;
        }

        public String getPoints_price() {
            return points_price;
        }

        public void setPoints_price(String points_price) {
            this.points_price = points_price;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public void setGoods_content(String goods_content) {
            this.goods_content = goods_content;
        }

        public List<String> getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(List<String> goods_images) {
            this.goods_images = goods_images;
        }

        public List<LevelNeedBean> getLevel_need() {
            return level_need;
        }

        public void setLevel_need(List<LevelNeedBean> level_need) {
            this.level_need = level_need;
        }



        /**
         * Each entry pairs an int level with a level_name string and a content string. level reads
         * 0 and the strings read null until set, and nothing here enforces any order of entries
         * within level_need.
         */
        public static class LevelNeedBean {
            private String level_name;
            private int level;
            private String content;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
