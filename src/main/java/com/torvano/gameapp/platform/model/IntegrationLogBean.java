/*
 * Carries a points-log response: two status strings and a DataBean with a PageBean and a list of
 * PointsloglistBean entries. PageBean holds three ints and each log entry holds four strings, and
 * the beans only store what their setters receive.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class IntegrationLogBean {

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
         * page and pointsloglist stay null until set, so callers must handle null before reading
         * page numbers or looping over entries.
         */
        private PageBean page;
        private List<PointsloglistBean> pointsloglist;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<PointsloglistBean> getPointsloglist() {
            return pointsloglist;
        }

        public void setPointsloglist(List<PointsloglistBean> pointsloglist) {
            this.pointsloglist = pointsloglist;
        }

        public static class PageBean {

            /**
             * The three ints read 0 when never set, so a 0 here cannot be told apart from a value
             * that was actually 0.
             */
            private int total;
            private int allnum;
            private int now;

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

        public static class PointsloglistBean {

            /**
             * create_time is kept as text with no parsing, so its format is whatever the setter
             * was given.
             */
            private String create_time;
            /**
             * point_change is text, so totals need parsing; for example, "5" and "-3" sum to 2
             * only after Integer.parseInt is applied to each.
             */
            private String point_change;
            private String addtype;
            private String addtypename;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPoint_change() {
                return point_change;
            }

            public void setPoint_change(String point_change) {
                this.point_change = point_change;
            }

            public String getAddtype() {
                return addtype;
            }

            public void setAddtype(String addtype) {
                this.addtype = addtype;
            }

            public String getAddtypename() {
                return addtypename;
            }

            public void setAddtypename(String addtypename) {
                this.addtypename = addtypename;
            }
        }
    }
}
