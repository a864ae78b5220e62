package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of the game-name search (stat/gameNamesearch and the other search endpoints of
 * GameApiService). It is also posted on EventBus to SearchGameFragment, which reads isHide.
 */
public class GameSearchResultBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;
    /**
     * Not part of the response: a local flag set by the sender of the event; true brings back the
     * hot/recent panel instead of the results. A parsed bean starts with it false.
     */
    private boolean isHide;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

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

        private List<GamelistBean> gamelist;

        public List<GamelistBean> getGamelist() {
            return gamelist;
        }

        /**
         * One game found. bigimage is cast to ArrayList by the adapter, which holds for the lists
         * Gson builds.
         */
        public static class GamelistBean {

            private String gameid;
            private String name;
            private String micon;
            private String ad_min_rate;
            private String adsize;
            private String downloads;
            private List<TypeGameBean.DataBean.Label> label;
            private List<String> bigimage;

            public String getGameid() {
                return gameid;
            }

            public String getName() {
                return name;
            }

            public String getMicon() {
                return micon;
            }

            public String getAd_min_rate() {
                return ad_min_rate;
            }

            public String getAdsize() {
                return adsize;
            }

            public String getDownloads() {
                return downloads;
            }

            public List<TypeGameBean.DataBean.Label> getLabel() {
                return label;
            }

            public List<String> getBigimage() {
                return bigimage;
            }
        }
    }
}
