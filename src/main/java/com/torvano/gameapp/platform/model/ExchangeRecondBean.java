/*
 * Models a paged list of points-exchange orders: the same sendstatus and sendmsg envelope wraps a
 * data block that holds one page descriptor and a list of order rows. Each row carries the summary
 * fields also found in EntityGoodBean's OrderinfoBean, but none of the contact or address details.
 * All of these are plain mutable fields: nothing is parsed, checked or copied, so getters return
 * exactly the stored references.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class ExchangeRecondBean {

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

        private PageBean page;
        /**
         * Held by reference, and null when the reply has no rows, so guard it before iterating or
         * counting.
         */
        private List<OrderlistBean> orderlist;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        public void setOrderlist(List<OrderlistBean> orderlist) {
            this.orderlist = orderlist;
        }

        /**
         * Three int counters whose meaning comes from the reply. As primitives, each reads 0 when
         * absent, which can't be told apart from a real 0.
         */
        public static class PageBean {

            private int total;
            private int now;
            private int allnum;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getNow() {
                return now;
            }

            public void setNow(int now) {
                this.now = now;
            }

            public int getAllnum() {
                return allnum;
            }

            public void setAllnum(int allnum) {
                this.allnum = allnum;
            }
        }

        /**
         * Shares field names and types with OrderinfoBean, so order_id, order_status and
         * points_price arrive here in the same string form as in the detail reply.
         */
        public static class OrderlistBean {

            private String order_id;
            private String good_id;
            private String goods_title;
            private String buy_time;
            private String goods_icon;
            private String points_price;
            /**
             * Kept as text, so status checks must use equals against strings such as "1", not
             * numeric comparison.
             */
            private String order_status;
            private String goods_type;
            private String point_sn;
            /**
             * An Object like the detail bean's kuaidi_msg; check it for null before calling
             * toString().
             */
            private Object kuaidi_msg;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getBuy_time() {
                return buy_time;
            }

            public void setBuy_time(String buy_time) {
                this.buy_time = buy_time;
            }

            public String getGoods_icon() {
                return goods_icon;
            }

            public void setGoods_icon(String goods_icon) {
                this.goods_icon = goods_icon;
            }

            public String getPoints_price() {
                return points_price;
            }

            public void setPoints_price(String points_price) {
                this.points_price = points_price;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getPoint_sn() {
                return point_sn;
            }

            public void setPoint_sn(String point_sn) {
                this.point_sn = point_sn;
            }

            public Object getKuaidi_msg() {
                return kuaidi_msg;
            }

            public void setKuaidi_msg(Object kuaidi_msg) {
                this.kuaidi_msg = kuaidi_msg;
            }
        }
    }
}
