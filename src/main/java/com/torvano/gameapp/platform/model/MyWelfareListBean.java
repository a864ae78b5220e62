/*
 * Models the welfare list reply: status and message text wrap a data object that holds one list of
 * the user's applications. Each application is read-only text apart from libaoma, a list of codes.
 * Every field starts null and is set only when a reply is parsed, so callers check data and list
 * before iterating.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of gamewelfare/welfarelist: one page of the user's welfare applications.
 */
public class MyWelfareListBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One application. status is "1", "2" or "3" and sendtype "1" or "2" as strings;
         * create_time is Unix seconds as a string; libaoma holds the gift codes shown when
         * sendtype is "2".
         */
        public static class ListBean {

            private String id;
            private String gamename;
            private String micon;
            private String weltitle;
            /**
             * Multiply by 1000 before passing it to java.util.Date, which counts milliseconds; for
             * example, 1000 seconds becomes 1000000 ms.
             */
            private String create_time;
            private String status;
            /**
             * Compared as text, so "2" matches but " 2" with a leading space does not.
             */
            private String sendtype;
            private String beizhu;
            private List<String> libaoma;

            public String getId() {
                return id;
            }

            public String getGamename() {
                return gamename;
            }

            public String getMicon() {
                return micon;
            }

            public String getWeltitle() {
                return weltitle;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStatus() {
                return status;
            }

            public String getSendtype() {
                return sendtype;
            }

            public String getBeizhu() {
                return beizhu;
            }

            public List<String> getLibaoma() {
                return libaoma;
            }
        }
    }
}
