/*
 * Holds a paged listing reply: a status string and a message beside a DataBean that carries a
 * PageBean, two lists of XclistBean rows and a list of StatusarrBean choices. Both row lists share
 * one element type, so a row from either list exposes the listing fields and the order fields
 * alike, and any field that was never set stays null. Every setter stores the given reference and
 * every getter returns it unchanged, so a caller that edits a list it got from a getter edits the
 * list held here. Apart from the page counters and the xc_status of StatusarrBean, every value is
 * kept as a String, and nothing here checks or converts it.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class SellSmallListBean {

    /**
     * Stays null until setData is called, so code reading getData().getXclist() must check both
     * levels, since either one may be null.
     */
    private DataBean data;
    /**
     * Kept as a String, so any check against a status value is a text comparison; for example "1"
     * and "01" are not equal.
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
     * Groups the page counters with the row and status lists. One instance may carry xclist,
     * orderlist or both, and the two lists are separate references even though their elements
     * share a type.
     */
    public static class DataBean {

        private PageBean page;

        /**
         * Uses the same XclistBean type as orderlist, so order_id, order_status and end_paytime
         * exist on these rows too and read null unless they were set.
         */
        private List<XclistBean> xclist;

        private List<XclistBean> orderlist;

        private List<StatusarrBean> statusarr;

        public List<XclistBean> getOrderlist() {
            return orderlist;
        }

        public void setOrderlist(List<XclistBean> orderlist) {
            this.orderlist = orderlist;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<StatusarrBean> getStatusarr() {
            return statusarr;
        }

        public void setStatusarr(List<StatusarrBean> statusarr) {
            this.statusarr = statusarr;
        }

        public List<XclistBean> getXclist() {
            return xclist;
        }

        public void setXclist(List<XclistBean> xclist) {
            this.xclist = xclist;
        }

        /**
         * Three int counters that default to 0 when never set, so an unset page and a page whose
         * values really are 0 look the same to a caller.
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
         * Pairs an int xc_status with its status_name and a selection flag. XclistBean keeps
         * xc_status as a String, so matching the two needs a conversion; for example
         * String.valueOf(3) gives "3" for an equals check.
         */
        public static class StatusarrBean {
            private int xc_status;
            private String status_name;

            /**
             * Starts false and changes only through setSellect. The pair isSellect/setSellect
             * follows the boolean bean naming, under which the property reads as sellect.
             */
            private boolean isSellect;

            public boolean isSellect() {
                return isSellect;
            }

            public void setSellect(boolean sellect) {
                isSellect = sellect;
            }

            public int getXc_status() {
                return xc_status;
            }

            public void setXc_status(int xc_status) {
                this.xc_status = xc_status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }

        /**
         * One row of either list. Money and the time fields are text, so sorting or summing them
         * needs parsing by the caller, and a null or non-numeric value would fail there rather
         * than here.
         */
        public static class XclistBean {

            private String infoid;
            private String mini_image;
            private String title;
            private String content;
            private String money;
            private String gamename;
            private String create_time;
            private String game_icon;
            private String xc_name;
            private String xc_status;
            private String order_status;
            private String order_status_name;

            private String order_id;
            private String end_paytime;

            public String getEnd_paytime() {
                return end_paytime;
            }

            public void setEnd_paytime(String end_paytime) {
                this.end_paytime = end_paytime;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * Distinct from order_status_name, so a row can carry both names next to their codes
             * xc_status and order_status, and each must be read on its own.
             */
            private String xc_statusname;

            public String getXc_statusname() {
                return xc_statusname;
            }

            public void setXc_statusname(String xc_statusname) {
                this.xc_statusname = xc_statusname;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public String getGame_icon() {
                return game_icon;
            }

            public void setGame_icon(String game_icon) {
                this.game_icon = game_icon;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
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
        }
    }
}
