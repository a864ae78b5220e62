/*
 * Holds one order record inside three nested levels. The outer object carries data plus the
 * sendstatus and sendmsg strings, data carries a single orderinfo, and orderinfo carries the
 * order's own fields. Every method only reads or replaces one field, so nothing is validated,
 * computed or copied, and any level left unset stays null. A caller reaching an order field goes
 * through getData() and then getOrderinfo(), and must check each step for null.
 */
package com.torvano.gameapp.platform.model;

/**
 * 虚拟获得order订单信息
 */
public class VirOrderInfoBean {

    /**
     * Null until setData is called; getData returns the same reference that was set, so changes
     * made through it are seen by every holder of this object.
     */
    private DataBean data;
    /**
     * sendstatus and sendmsg are kept as plain strings with no check or conversion here, so any
     * comparison of their values is left to the caller.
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
     * The only level between the outer object and the order fields; it holds a single orderinfo,
     * not a list, so one instance describes exactly one order.
     */
    public static class DataBean {

        private OrderinfoBean orderinfo;

        public OrderinfoBean getOrderinfo() {
            return orderinfo;
        }

        public void setOrderinfo(OrderinfoBean orderinfo) {
            this.orderinfo = orderinfo;
        }

        public static class OrderinfoBean {

            private String order_id;
            private String order_status;
            /**
             * points_price is stored as text, so any arithmetic on it needs a parse by the caller,
             * which must allow for null or non-numeric values.
             */
            private String points_price;
            private String good_id;
            private String buy_time;
            private String point_sn;
            private String goods_title;
            private String goods_icon;
            /**
             * beizhu, mobile, true_name, address and kuaidi_msg are typed Object, so they accept a
             * value of any kind, including null; a caller that needs text must test the type first
             * rather than cast blindly.
             */
            private Object beizhu;
            private Object mobile;
            private Object true_name;
            private Object address;
            private Object kuaidi_msg;
            private String goods_type;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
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

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }


            public String getPoint_sn() {
                return point_sn;
            }

            public void setPoint_sn(String point_sn) {
                this.point_sn = point_sn;
            }

            public Object getBeizhu() {
                return beizhu;
            }

            public void setBeizhu(Object beizhu) {
                this.beizhu = beizhu;
            }

            public Object getMobile() {
                return mobile;
            }

            public void setMobile(Object mobile) {
                this.mobile = mobile;
            }

            public Object getTrue_name() {
                return true_name;
            }

            public void setTrue_name(Object true_name) {
                this.true_name = true_name;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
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
