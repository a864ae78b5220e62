/*
 * Carries a points response: two status strings and a DataBean with a LevelinfoBean and a list of
 * GoodslistBean entries. The nested classes are static, so each can be created on its own, and
 * none has logic beyond its accessors. Every leaf value is a String, so numbers are stored and
 * returned as text.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class IntegralPersonInfoBean {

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
         * levelinfo and goodslist stay null until set, so callers reading a level or looping over
         * goods must check for null first.
         */
        private LevelinfoBean levelinfo;
        private List<GoodslistBean> goodslist;

        public LevelinfoBean getLevelinfo() {
            return levelinfo;
        }

        public void setLevelinfo(LevelinfoBean levelinfo) {
            this.levelinfo = levelinfo;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        public static class LevelinfoBean {

            /**
             * level, need_point, common_points and points are all text. To compare points with
             * need_point numerically, parse both first, because as strings "90" compares greater
             * than "100".
             */
            private String level;
            private String need_point;
            private String common_points;
            private String points;
            private String level_name;

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getNeed_point() {
                return need_point;
            }

            public void setNeed_point(String need_point) {
                this.need_point = need_point;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getCommon_points() {
                return common_points;
            }

            public void setCommon_points(String common_points) {
                this.common_points = common_points;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }


        }

        /**
         * Holds one goods entry. Its fields are declared in two places, with points_price after
         * some methods, but a field's position in the class does not change how it is stored or
         * set.
         */
        public static class GoodslistBean {

            private String good_id;
            private String goods_title;
            private String goods_icon;
            /**
             * min_level is text too, so checking it against LevelinfoBean.level needs both values
             * parsed. Integer.parseInt throws NumberFormatException on null or non-digit input.
             */
            private String min_level;
            private String onice_buy;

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

            /**
             * Although declared between the accessors, this is an ordinary private instance field,
             * read and written only through getPoints_price and setPoints_price.
             */
            private String points_price;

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


        }
    }
}
