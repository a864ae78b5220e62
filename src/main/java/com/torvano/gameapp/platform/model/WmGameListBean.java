/*
 * Holds one record under data with its id, goods_name and three lists, goodscommon, serinfo and
 * wmgamelist, next to the sendstatus and sendmsg strings. GoodscommonBean and WmgamelistBean each
 * carry a boolean isSelect beside their own fields, so every list item keeps its own flag;
 * SerinfoBean here has only serid and sername. All methods only read or replace one field, so
 * lists are kept by reference and nothing is parsed or validated.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class WmGameListBean {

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

        private String id;
        private String goods_name;
        /**
         * The three lists are independent; nothing links an entry in goodscommon to one in serinfo
         * or wmgamelist, and any of them stays null until set.
         */
        private List<GoodscommonBean> goodscommon;
        private List<SerinfoBean> serinfo;
        private List<WmgamelistBean> wmgamelist;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<WmgamelistBean> getWmgamelist() {
            return wmgamelist;
        }

        public void setWmgamelist(List<WmgamelistBean> wmgamelist) {
            this.wmgamelist = wmgamelist;
        }

        public List<SerinfoBean> getSerinfo() {
            return serinfo;
        }

        public void setSerinfo(List<SerinfoBean> serinfo) {
            this.serinfo = serinfo;
        }

        public List<GoodscommonBean> getGoodscommon() {
            return goodscommon;
        }

        public void setGoodscommon(List<GoodscommonBean> goodscommon) {
            this.goodscommon = goodscommon;
        }

        public static class GoodscommonBean {
            /**
             * Starts false for each item; with three goodscommon entries there are three separate
             * flags, and setting one to true leaves the others as they were, so any
             * single-selection rule has to be kept by the caller.
             */
            private boolean isSelect;

            private String comm_id;
            /**
             * goods_num and goods_price are text, so a total such as price times count needs both
             * parsed first by the caller.
             */
            private String goods_num;
            private String goods_price;
            private String unit;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getComm_id() {
                return comm_id;
            }

            public void setComm_id(String comm_id) {
                this.comm_id = comm_id;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * A separate type from WmDistrictSelectBean.DataBean.SerinfoBean, with the same serid and
         * sername but no isSelect flag; the two are not interchangeable.
         */
        public static class SerinfoBean {

            private String sername;
            private String serid;

            public String getSername() {
                return sername;
            }

            public void setSername(String sername) {
                this.sername = sername;
            }

            public String getSerid() {
                return serid;
            }

            public void setSerid(String serid) {
                this.serid = serid;
            }
        }

        public static class WmgamelistBean {

            /**
             * wmgameid is an int, unlike the String ids elsewhere in this file, so an entry never
             * given one reads 0.
             */
            private int wmgameid;
            private String wmgamename;
            private String wmgamejs;
            /**
             * Same per-item flag as in GoodscommonBean: false on creation and changed only through
             * setSelect.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
            public String getWmgamename() {
                return wmgamename;
            }

            public void setWmgamename(String wmgamename) {
                this.wmgamename = wmgamename;
            }

            public String getWmgamejs() {
                return wmgamejs;
            }

            public void setWmgamejs(String wmgamejs) {
                this.wmgamejs = wmgamejs;
            }

            public int getWmgameid() {
                return wmgameid;
            }

            public void setWmgameid(int wmgameid) {
                this.wmgameid = wmgameid;
            }
        }
    }
}
