/*
 * Carries the games picker reply: status text, message text and a list of games, each holding only
 * an id and a display name, all as text with getters and no setters.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of goods/goodsgamelist: the games that have start-account goods, offered in a picker.
 */
public class KaiJuGameModelList {

    private List<DataBean> data;
    private String sendstatus;
    private String sendmsg;

    public List<DataBean> getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    /**
     * One picker entry; gameid is kept as text, as in the other game beans here.
     */
    public static class DataBean {

        private String gameid;
        private String gamename;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
