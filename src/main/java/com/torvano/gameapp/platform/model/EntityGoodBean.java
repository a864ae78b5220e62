/*
 * Models the order-detail reply that EntityGoodActivity parses: a sendstatus and sendmsg envelope
 * around data, which wraps a single orderinfo object. The activity fills this class from the
 * decoded reply by field name and reads getData().getOrderinfo(), so renaming a field silently
 * breaks that mapping without any compile error. Order values are all strings, except kuaidi_msg,
 * which is a raw Object.
 */
package com.torvano.gameapp.platform.model;

public class EntityGoodBean {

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
         * Null when the reply has no orderinfo, and EntityGoodActivity reads it without a check.
         */
        private OrderinfoBean orderinfo;

        public OrderinfoBean getOrderinfo() {
            return orderinfo;
        }

        public void setOrderinfo(OrderinfoBean orderinfo) {
            this.orderinfo = orderinfo;
        }

        public static class OrderinfoBean {

            private String order_id;
            private String good_id;
            private String goods_title;
            private String buy_time;
            private String goods_icon;
            /**
             * Price in points, kept as text; the activity shows it both raw and with a unit
             * suffix, so it is never parsed.
             */
            private String points_price;
            /**
             * EntityGoodActivity treats "1", "2" and "0" as in progress, finished and failed, and
             * assigns no label to any other value.
             */
            private String order_status;
            private String goods_type;
            private String point_sn;
            /**
             * beizhu, mobile, true_name and address are each written straight into a TextView,
             * where a null value shows as empty text.
             */
            private String beizhu;
            private String mobile;
            private String true_name;
            private String address;
            /**
             * Typed Object because its shape isn't fixed here; the activity only null-checks it
             * and calls toString().
             */
            private Object kuaidi_msg;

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

            public String getBeizhu() {
                return beizhu;
            }

            public void setBeizhu(String beizhu) {
                this.beizhu = beizhu;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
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
