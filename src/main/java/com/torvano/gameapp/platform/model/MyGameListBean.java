/*
 * Holds a response envelope of three parts: a data payload, a sendstatus string and a sendmsg
 * string. The payload wraps one list of game entries under gamefavo. Values go in through the
 * setters and come out through the getters with no checks, conversions or copies, so a list passed
 * to a setter is the same object a later getter returns. Nothing is initialised, so every getter
 * returns null until its setter has run.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MyGameListBean {

    /**
     * Null until setData runs, so callers reaching gamefavo must check both this field and the
     * list inside it for null.
     */
    private DataBean data;
    /**
     * Kept as raw text; this class gives no meaning to any particular status value.
     */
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
         * Stored by reference, so changes made to the list after setGamefavo show through
         * getGamefavo. An empty list and a null one stay distinct.
         */
        private List<GamefavoBean> gamefavo;

        public List<GamefavoBean> getGamefavo() {
            return gamefavo;
        }

        public void setGamefavo(List<GamefavoBean> gamefavo) {
            this.gamefavo = gamefavo;
        }

        /**
         * One game entry made of twelve String fields. The down field and its accessors sit above
         * the rest but behave the same way.
         */
        public static class GamefavoBean {

            private String down;

            public String getDown() {
                return down;
            }

            public void setDown(String down) {
                this.down = down;
            }

            private String agentcolor;
            private String appid;
            /**
             * firstrate, rate and partner_rate stay as text here. Any arithmetic needs the caller
             * to parse them and to handle blank or malformed values.
             */
            private String firstrate;
            private String rate;
            private String partner_rate;
            private String gameid;
            private String agentid;
            private String agentname;
            private String agenticon;
            private String gamename;
            private String micon;

            public String getAgentcolor() {
                return agentcolor;
            }

            public void setAgentcolor(String agentcolor) {
                this.agentcolor = agentcolor;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getFirstrate() {
                return firstrate;
            }

            public void setFirstrate(String firstrate) {
                this.firstrate = firstrate;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getPartner_rate() {
                return partner_rate;
            }

            public void setPartner_rate(String partner_rate) {
                this.partner_rate = partner_rate;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getAgentid() {
                return agentid;
            }

            public void setAgentid(String agentid) {
                this.agentid = agentid;
            }

            public String getAgentname() {
                return agentname;
            }

            public void setAgentname(String agentname) {
                this.agentname = agentname;
            }

            public String getAgenticon() {
                return agenticon;
            }

            public void setAgenticon(String agenticon) {
                this.agenticon = agenticon;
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
        }
    }
}
