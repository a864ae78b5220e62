/*
 * Models the label game list reply as a three-level envelope: status and message text around a
 * data object whose single list holds the games. A caller walks getData and then getGamelabellist;
 * both fields start null and are set only when a reply is parsed, so each step needs a null check
 * before the list is used. Every game field is plain text with a getter and no setter.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of stat/labelgamelist: one page of the games carrying a label.
 */
public class LabelGameListBean {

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

        private List<GamelabellistBean> gamelabellist;

        public List<GamelabellistBean> getGamelabellist() {
            return gamelabellist;
        }

        /**
         * One game of the label list; downloads may be empty, and ad_min_rate is the discount as
         * text.
         */
        public static class GamelabellistBean {

            private String gameid;
            private String name;
            private String micon;
            private String publicity;
            /**
             * Held as text rather than a count, so an empty value can be shown as is but must be
             * checked before any numeric use.
             */
            private String downloads;
            private String adsize;
            private String ad_min_rate;

            public String getGameid() {
                return gameid;
            }

            public String getName() {
                return name;
            }

            public String getMicon() {
                return micon;
            }

            public String getPublicity() {
                return publicity;
            }

            public String getDownloads() {
                return downloads;
            }

            public String getAdsize() {
                return adsize;
            }

            public String getAd_min_rate() {
                return ad_min_rate;
            }
        }
    }
}
