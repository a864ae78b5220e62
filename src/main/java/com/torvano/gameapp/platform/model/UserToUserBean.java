/*
 * Carries a paged reply: a list of ErlistBean rows, a PageBean with total and now, and one
 * EvinfoBean record. ErlistBean adds two booleans, isCheck and isExpand, which start false and sit
 * next to its text fields. All other values are Strings stored as given. Only the page numbers and
 * the two flags are primitives.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class UserToUserBean {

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
         * Null when not set. The getter returns this list by reference, so appending through it
         * changes this bean.
         */
        private List<ErlistBean> erlist;
        /**
         * The page numbers live in their own object. That object can be null even though its
         * fields are ints.
         */
        private PageBean page;
        /**
         * A single record rather than a list, separate from erlist, with its own id and scores
         * fields.
         */
        private EvinfoBean evinfo;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public EvinfoBean getEvinfo() {
            return evinfo;
        }

        public void setEvinfo(EvinfoBean evinfo) {
            this.evinfo = evinfo;
        }

        public List<ErlistBean> getErlist() {
            return erlist;
        }

        public void setErlist(List<ErlistBean> erlist) {
            this.erlist = erlist;
        }

        public static class ErlistBean {
            private String face_url;
            private String er_id;
            private String uid;
            private String gameid;
            private String er_content;
            private String nickname;
            private String er_time;
            /**
             * A count held as text. To increment it, parse "4" to 4, add one, and store "5",
             * handling null first.
             */
            private String zan_num;

            /**
             * Primitive booleans, so a new row starts with both false and neither can be null.
             * setCheck and setExpand are the only writers.
             */
            private boolean isCheck;
            private boolean isExpand;

            /**
             * The accessors drop the is prefix of the field, so bean-style property lookups see
             * these flags as check and expand.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public String getEr_id() {
                return er_id;
            }

            public void setEr_id(String er_id) {
                this.er_id = er_id;
            }


            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getEr_content() {
                return er_content;
            }

            public void setEr_content(String er_content) {
                this.er_content = er_content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getEr_time() {
                return er_time;
            }

            public void setEr_time(String er_time) {
                this.er_time = er_time;
            }

            public String getZan_num() {
                return zan_num;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
            }

            public String getFace_url() {
                return face_url;
            }

            public void setFace_url(String face_url) {
                this.face_url = face_url;
            }
        }

        public static class PageBean {
            /**
             * Ints, so missing values read as 0. A page with now 0 and total 0 looks the same as a
             * page that was never set.
             */
            private int total;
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
        }

        /**
         * Shares gameid, nickname, zan_num and face_url with ErlistBean but is a distinct type.
         * The scores field appears only here.
         */
        public static class EvinfoBean {
            private String ev_id;
            private String gameid;

            private String ev_content;
            private String nickname;
            private String ev_time;
            private String zan_num;
            /**
             * Held as text. Any numeric use, such as averaging, needs parsing and a null check.
             */
            private String scores;
            private String face_url;


            public String getEv_id() {
                return ev_id;
            }

            public void setEv_id(String ev_id) {
                this.ev_id = ev_id;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getEv_content() {
                return ev_content;
            }

            public void setEv_content(String ev_content) {
                this.ev_content = ev_content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getEv_time() {
                return ev_time;
            }

            public void setEv_time(String ev_time) {
                this.ev_time = ev_time;
            }

            public String getZan_num() {
                return zan_num;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
            }

            public String getScores() {
                return scores;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public String getFace_url() {
                return face_url;
            }

            public void setFace_url(String face_url) {
                this.face_url = face_url;
            }
        }
    }
}
