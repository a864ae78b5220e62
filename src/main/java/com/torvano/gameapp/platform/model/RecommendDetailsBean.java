package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of index/recommendinfo: one recommended article with the game it presents.
 */
public class RecommendDetailsBean {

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

        private String title;
        /**
         * HTML body; its img tags are loaded by the details screen.
         */
        private String content;
        private String create_time;
        private GameinfoBean gameinfo;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        /**
         * The presented game. ad_min_rate is the lowest discount as a string (checked with
         * StringUtils.isNoDiscount); downloads may be empty.
         */
        public static class GameinfoBean {

            private String gameid;
            private String name;
            private String micon;
            private String adsize;
            private String downloads;
            private String ad_min_rate;
            private List<TypeGameBean.DataBean.Label> label;

            public String getGameid() {
                return gameid;
            }

            public String getName() {
                return name;
            }

            public String getMicon() {
                return micon;
            }

            public String getAdsize() {
                return adsize;
            }

            public String getDownloads() {
                return downloads;
            }

            public String getAd_min_rate() {
                return ad_min_rate;
            }

            public List<TypeGameBean.DataBean.Label> getLabel() {
                return label;
            }
        }
    }
}
