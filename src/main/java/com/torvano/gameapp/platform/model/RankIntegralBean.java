/*
 * Groups a ranking payload: a DataBean beside sendstatus and sendmsg strings, where the DataBean
 * holds the current month key, the list of month keys, the current user's entry and the top list.
 * UserpointBean and ToplistBean share uid, month_points, nickname, face and ranking; only
 * UserpointBean adds topgift and only ToplistBean adds month_key. Getters return the stored
 * objects and lists themselves, so changes made through them change this bean.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class RankIntegralBean {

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
     * Neither list is created here; getMonthkeylist and getToplist return null until their setters
     * run, so callers must check before iterating.
     */
    public static class DataBean {

        /**
         * Held as a string, with no check that it appears in monthkeylist.
         */
        private String nowmonthkey;
        private UserpointBean userpoint;
        private List<String> monthkeylist;
        private List<ToplistBean> toplist;

        public String getNowmonthkey() {
            return nowmonthkey;
        }

        public void setNowmonthkey(String nowmonthkey) {
            this.nowmonthkey = nowmonthkey;
        }

        public UserpointBean getUserpoint() {
            return userpoint;
        }

        public void setUserpoint(UserpointBean userpoint) {
            this.userpoint = userpoint;
        }

        public List<String> getMonthkeylist() {
            return monthkeylist;
        }

        public void setMonthkeylist(List<String> monthkeylist) {
            this.monthkeylist = monthkeylist;
        }

        public List<ToplistBean> getToplist() {
            return toplist;
        }

        public void setToplist(List<ToplistBean> toplist) {
            this.toplist = toplist;
        }

        /**
         * Entry for one user; ranking is an int and defaults to 0 when never set, while
         * month_points stays a string, so ordering by points needs parsing by the caller.
         */
        public static class UserpointBean {

            /**
             * Field found only on this entry type, not on ToplistBean.
             */
            private String topgift;
            private String uid;
            private String month_points;
            private String nickname;
            private String face;
            private int ranking;

            public String getTopgift() {
                return topgift;
            }

            public void setTopgift(String topgift) {
                this.topgift = topgift;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getMonth_points() {
                return month_points;
            }

            public void setMonth_points(String month_points) {
                this.month_points = month_points;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }
        }

        /**
         * One row of the top list; unlike UserpointBean it carries month_key per row and has no
         * topgift.
         */
        public static class ToplistBean {

            private String uid;
            private String month_points;
            private String nickname;
            private String face;
            /**
             * Kept as an int, so a row built without a ranking reads as 0 rather than null.
             */
            private int ranking;
            private String month_key;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getMonth_points() {
                return month_points;
            }

            public void setMonth_points(String month_points) {
                this.month_points = month_points;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public String getMonth_key() {
                return month_key;
            }

            public void setMonth_key(String month_key) {
                this.month_key = month_key;
            }
        }
    }
}
