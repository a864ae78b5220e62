/*
 * Holds the parsed order-list reply in three layers: the envelope with status and message,
 * DataBean with a GoodsBean, and GoodsBean with the list of GoodsinfoBean rows. A caller reaches a
 * row through getData().getGoods().getGoodsinfo(), and each step can be null when the reply lacks
 * that key. All values are read-only text; nothing is converted here, so every numeric or time use
 * parses a string.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of dlapi/order/orderList: the user's training-shop orders.
 */
public class TrainOrderListBean {
    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public static class DataBean {
        /**
         * The extra goods layer sits between data and the rows; a reply with data but no goods key
         * leaves this null, and the rows are then unreachable.
         */
        private GoodsBean goods;

        public GoodsBean getGoods() {
            return goods;
        }

        /**
         * The order rows of one page.
         */
        public static class GoodsBean {
            private List<GoodsinfoBean> goodsinfo;

            public List<GoodsinfoBean> getGoodsinfo() {
                return goodsinfo;
            }

            /**
             * One order row. Prices and counts arrive as text; must_pay_time is the payment
             * deadline in epoch seconds and goods_stock a whole number, both parsed by the adapter.
             */
            public static class GoodsinfoBean {
                private String order_id;
                /**
                 * Kept as an unparsed string, so any branch on the order state compares text
                 * values.
                 */
                private String order_status;
                private String goods_id;
                private String goods_type;
                private String goods_title;
                private String goods_small_image;
                private String goods_price;
                /**
                 * The list price and the discounted price are stored as separate strings; neither
                 * is derived from the other here, and goods_pay_amount is not computed from price
                 * and goods_num in this class.
                 */
                private String goods_discount_price;
                private String goods_num;
                private String goods_pay_amount;
                /**
                 * A missing or non-numeric value here fails the whole-number parse the existing
                 * note describes, so the reply must send digits.
                 */
                private String goods_stock;
                private String store_name;
                /**
                 * Null when the reply omits it, which a numeric parse would reject, so the
                 * deadline must be present for every row that gets parsed.
                 */
                private String must_pay_time;

                public String getOrder_id() {
                    return order_id;
                }

                public String getOrder_status() {
                    return order_status;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getGoods_title() {
                    return goods_title;
                }

                public String getGoods_small_image() {
                    return goods_small_image;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_discount_price() {
                    return goods_discount_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_pay_amount() {
                    return goods_pay_amount;
                }

                public String getGoods_stock() {
                    return goods_stock;
                }

                public String getStore_name() {
                    return store_name;
                }

                public String getMust_pay_time() {
                    return must_pay_time;
                }
            }
        }
    }
}
