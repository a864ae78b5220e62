/*
 * Envelope of a status string, a message string and one DataBean, which pairs a PageBean with a
 * list of EvlistBean entries. Every nested type is static and can be created without an enclosing
 * instance. EvlistBean holds only Strings apart from isExpand, a boolean that starts false for
 * each new entry.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MyCommentBean {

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
         * page and evlist are set on their own; nothing checks that the list size agrees with any
         * value in page.
         */
        private PageBean page;
        private List<EvlistBean> evlist;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<EvlistBean> getEvlist() {
            return evlist;
        }

        public void setEvlist(List<EvlistBean> evlist) {
            this.evlist = evlist;
        }

        /**
         * This type has the same three ints as MailBean.DataBean.PageBean but is distinct, so
         * values move between the two only by copying each int; an absent value reads 0.
         */
        public static class PageBean {

            private int total;
            private int now;
            private int allnum;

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

        public static class EvlistBean {

            /**
             * ev_id, uid and gameid are independent strings; nothing here ties an entry's gameid
             * to its gamename.
             */
            private String ev_id;
            private String uid;
            private String gameid;
            private String gamename;
            private String micon;
            /**
             * all_evaluate_num and scores are text, so averaging or comparing them needs parsing
             * first: for example, "4.5" and "10" sort with "10" first as strings.
             */
            private String all_evaluate_num;
            private String scores;
            private String ev_content;
            private String nickname;
            /**
             * ev_time is raw text, so sorting entries by it only matches time order if every value
             * uses one fixed-width format.
             */
            private String ev_time;
            /**
             * er_num and zan_num are strings too; code that adds to them must parse, change and
             * store the result back through the setter.
             */
            private String er_num;
            private String zan_num;
            /**
             * face_url and micon are stored as given; nothing checks that they are well-formed.
             */
            private String face_url;
            /**
             * 是否展开
             */
            private boolean isExpand;


            /**
             * With the field named isExpand, the boolean getter isExpand() and setter setExpand()
             * make the bean property expand, not isExpand.
             */
            public boolean isExpand() {
                return isExpand;
            }

            /**
             * The assignment works without this. because the parameter is expand, distinct from
             * the field isExpand.
             */
            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public String getEv_id() {
                return ev_id;
            }

            public void setEv_id(String ev_id) {
                this.ev_id = ev_id;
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

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            public String getAll_evaluate_num() {
                return all_evaluate_num;
            }

            public void setAll_evaluate_num(String all_evaluate_num) {
                this.all_evaluate_num = all_evaluate_num;
            }

            public String getScores() {
                return scores;
            }

            public void setScores(String scores) {
                this.scores = scores;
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

            public String getEr_num() {
                return er_num;
            }

            public void setEr_num(String er_num) {
                this.er_num = er_num;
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
    }
}
