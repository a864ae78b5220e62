package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of partner/adviselist: the user's feedback entries and their handling state.
 */
public class FeedBackBean {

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
        private List<AdviselistBean> adviselist;

        public List<AdviselistBean> getAdviselist() {
            return adviselist;
        }

        /**
         * One feedback entry: ad_time is Unix seconds as text; ad_status "1" waiting, "2" handled.
         */
        public static class AdviselistBean {
            private String ad_content;
            private String ad_time;
            private String ad_status;

            public String getAd_content() {
                return ad_content;
            }

            public String getAd_time() {
                return ad_time;
            }

            public String getAd_status() {
                return ad_status;
            }
        }
    }
}
