/*
 * Holds a list of XclistBean entries under data.xclist beside the sendstatus and sendmsg strings;
 * each entry stores xc_id, name and all_pay as text.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class XcListBean {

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
         * Null until set; the setter keeps the given list itself, so later changes to it show
         * through getXclist.
         */
        private List<XclistBean> xclist;

        public List<XclistBean> getXclist() {
            return xclist;
        }

        public void setXclist(List<XclistBean> xclist) {
            this.xclist = xclist;
        }

        public static class XclistBean {

            private String xc_id;
            private String name;
            /**
             * all_pay is a String, so summing it over the list needs each value parsed; for
             * example "12" and "3" joined as text give "123", not 15.
             */
            private String all_pay;

            public String getXc_id() {
                return xc_id;
            }

            public void setXc_id(String xc_id) {
                this.xc_id = xc_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAll_pay() {
                return all_pay;
            }

            public void setAll_pay(String all_pay) {
                this.all_pay = all_pay;
            }
        }
    }
}
