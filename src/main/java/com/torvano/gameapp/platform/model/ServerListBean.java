/*
 * Holds a status string, a message and a DataBean with two server lists, today_server and
 * tommory_server. The two element classes declare the same six String fields with the same
 * accessors but are separate types. A List<TodayServerBean> therefore cannot be passed where a
 * List<TommoryServerBean> is expected without copying each entry. Getters and setters pass the
 * list references through unchanged, and any list that was never set stays null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class ServerListBean {

    /**
     * Null until setData is called, so every path into the server lists needs a null check at this
     * level first.
     */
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
     * Keeps the two lists apart. Either may be null or empty regardless of the other, so code that
     * shows both must check each one separately.
     */
    public static class DataBean {

        private List<TodayServerBean> today_server;

        private List<TommoryServerBean> tommory_server;

        public List<TodayServerBean> getToday_server() {
            return today_server;
        }

        public void setToday_server(List<TodayServerBean> today_server) {
            this.today_server = today_server;
        }

        public List<TommoryServerBean> getTommory_server() {
            return tommory_server;
        }

        public void setTommory_server(List<TommoryServerBean> tommory_server) {
            this.tommory_server = tommory_server;
        }

        /**
         * Every field, sertime and min_rate included, is a String, so ordering servers by time or
         * rate needs parsing by the caller. Compared as text, "10" sorts before "9".
         */
        public static class TodayServerBean {
            private String gameid;
            private String sername;
            private String image;
            private String gamename;
            private String min_rate;
            private String sertime;

            public String getSertime() {
                return sertime;
            }

            public void setSertime(String sertime) {
                this.sertime = sertime;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getSername() {
                return sername;
            }

            public void setSername(String sername) {
                this.sername = sername;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getMin_rate() {
                return min_rate;
            }

            public void setMin_rate(String min_rate) {
                this.min_rate = min_rate;
            }
        }

        /**
         * Matches TodayServerBean field for field, but a change to one class does not reach the
         * other, so both must be edited together to stay in step.
         */
        public static class TommoryServerBean {
            private String gameid;
            private String sername;
            private String image;
            private String gamename;
            private String min_rate;
            private String sertime;

            public String getSertime() {
                return sertime;
            }

            public void setSertime(String sertime) {
                this.sertime = sertime;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getSername() {
                return sername;
            }

            public void setSername(String sername) {
                this.sername = sername;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getMin_rate() {
                return min_rate;
            }

            public void setMin_rate(String min_rate) {
                this.min_rate = min_rate;
            }
        }
    }
}
