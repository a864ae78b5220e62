/*
 * Envelope holding a status string, a message string and one DataBean, which in turn holds a list
 * of GoodlistBean entries and a PageBean. The nested types are static, so each can be created on
 * its own without an enclosing instance. Every accessor simply stores or returns its field, so a
 * reference never set reads null and a number never set reads 0.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MailBean {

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
     * goodlist and page are independent; nothing here checks that the list length matches any
     * value in page.
     */
    public static class DataBean {
        private List<GoodlistBean> goodlist;
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<GoodlistBean> getGoodlist() {
            return goodlist;
        }

        public void setGoodlist(List<GoodlistBean> goodlist) {
            this.goodlist = goodlist;
        }

        public static class GoodlistBean {

            /**
             * The field is spelled good_id, unlike goods_title beside it; code that reaches this
             * field by name must use that exact spelling.
             */
            private String good_id;
            private String goods_title;
            private String onice_buy;
            private String goods_icon;
            /**
             * points_price and min_level are text, so a numeric comparison needs parsing first,
             * since "10" is less than "9" as strings.
             */
            private String points_price;
            private String min_level;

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

            public String getPoints_price() {
                return points_price;
            }

            public void setPoints_price(String points_price) {
                this.points_price = points_price;
            }

            /**
             * The is-prefixed getter follows the boolean bean convention, making the property
             * sellout; a fresh entry reads false.
             */
            public boolean isSellout() {
                return sellout;
            }

            public void setSellout(boolean sellout) {
                this.sellout = sellout;
            }

            private boolean sellout;

        }

        /**
         * Three primitive ints with no checks among them; nothing ties now, total and allnum
         * together, and an absent value reads 0.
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
    }
}
