/*
 * Holds the parsed QQ coin product reply in two layers: the envelope with status and message
 * strings, and DataBean with the list of GoodscommonBean products. Each product exposes its reply
 * values through getters only, while the selection flag can be changed after parsing to mark the
 * chosen product. A reply without data or without the list key leaves that reference null, so
 * callers check each step before iterating.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of taoka/tkgoodinfo for the QQ coin products (agent txcz): the envelope with the product list in
 * data.goodscommon.
 */
public class QQCoinListModel {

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

        private List<GoodscommonBean> goodscommon;

        public List<GoodscommonBean> getGoodscommon() {
            return goodscommon;
        }

        public static class GoodscommonBean {
            /**
             * Selection state kept beside the parsed values; setSelect changes it, and a newly
             * constructed product starts unselected.
             */
            private boolean isSelect;

            private String comm_id;
            /**
             * Count and price are Strings; callers parse the price with Double.parseDouble.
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

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
