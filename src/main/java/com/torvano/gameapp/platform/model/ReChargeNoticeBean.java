/*
 * Holds the parsed recharge-notice reply: the envelope with status and message, DataBean with the
 * list, and NoticelistBean rows whose values are all read-only text. A caller reaches a row
 * through getData().getNoticelist(), and each step can be null when the reply lacks that key.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of index/paynoticelist: one page of recharge notices in data.noticelist.
 */
public class ReChargeNoticeBean {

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
         * One page of rows; null when the key is absent and empty when the reply sends an empty
         * array, so both cases need handling before reading rows.
         */
        private List<NoticelistBean> noticelist;

        public List<NoticelistBean> getNoticelist() {
            return noticelist;
        }

        /**
         * One notice, copied by ReChargeNoticeActivity into a
         * RechargeCenterBean.DataBean.PayindexnoticeBean; create_time is Unix seconds as a string.
         */
        public static class NoticelistBean {

            private String id;
            private String title;
            private String micon;
            private String create_time;
            /**
             * Kept as an unparsed string like the other row values, so any check on it compares
             * text.
             */
            private String top;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMicon() {
                return micon;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTop() {
                return top;
            }
        }
    }
}
