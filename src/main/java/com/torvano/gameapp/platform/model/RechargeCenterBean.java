/*
 * Groups two lists, hotpaygame and payindexnotice, inside a DataBean that sits beside sendstatus
 * and sendmsg strings. HotpaygameBean carries a game's identity, icon, download strings, several
 * rate strings and agent fields; PayindexnoticeBean carries a notice's id, title, icon, type, top
 * value and creation and end times. Every value, including rates and times, is held as an unparsed
 * string, and every accessor just stores or returns its field, so any numeric or date work falls
 * to the caller.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class RechargeCenterBean {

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
     * Both lists start null and are returned as the stored references; a caller adding to them
     * changes this bean.
     */
    public static class DataBean {
        private List<HotpaygameBean> hotpaygame;
        private List<PayindexnoticeBean> payindexnotice;

        public List<HotpaygameBean> getHotpaygame() {
            return hotpaygame;
        }

        public void setHotpaygame(List<HotpaygameBean> hotpaygame) {
            this.hotpaygame = hotpaygame;
        }

        public List<PayindexnoticeBean> getPayindexnotice() {
            return payindexnotice;
        }

        public void setPayindexnotice(List<PayindexnoticeBean> payindexnotice) {
            this.payindexnotice = payindexnotice;
        }

        /**
         * Game entry with fifteen string fields and no derived values; its accessors appear in a
         * different order from the fields, with ad_min_rate first.
         */
        public static class HotpaygameBean {

            private String gameid;
            private String gamename;
            /**
             * Stored as a string, not a boolean or number, so any check of its value must compare
             * or parse text.
             */
            private String top;
            private String publicity;
            private String micon;
            /**
             * down and iosdown are separate strings; nothing here falls back from one to the other
             * when one is null.
             */
            private String down;
            private String iosdown;
            /**
             * The four rate values (firstrate, rate, partner_rate and ad_min_rate) are all
             * strings; a caller doing arithmetic must parse them and handle null or non-numeric
             * text itself.
             */
            private String firstrate;
            private String rate;
            private String partner_rate;
            private String agentid;
            private String appid;
            private String agentname;
            private String agentcolor;
            private String ad_min_rate;

            public String getAd_min_rate() {
                return ad_min_rate;
            }

            public void setAd_min_rate(String ad_min_rate) {
                this.ad_min_rate = ad_min_rate;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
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

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getDown() {
                return down;
            }

            public void setDown(String down) {
                this.down = down;
            }

            public String getIosdown() {
                return iosdown;
            }

            public void setIosdown(String iosdown) {
                this.iosdown = iosdown;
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

            public String getAgentid() {
                return agentid;
            }

            public void setAgentid(String agentid) {
                this.agentid = agentid;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAgentname() {
                return agentname;
            }

            public void setAgentname(String agentname) {
                this.agentname = agentname;
            }

            public String getAgentcolor() {
                return agentcolor;
            }

            public void setAgentcolor(String agentcolor) {
                this.agentcolor = agentcolor;
            }
        }

        /**
         * Notice entry of seven string fields; create_time and end_time are kept as text, so
         * comparing them as times needs parsing by the caller.
         */
        public static class PayindexnoticeBean {

            private String micon;
            private String title;
            private String id;
            private String create_time;
            private String type;
            /**
             * Same name and string type as HotpaygameBean.top, but the two classes share no code,
             * so a change to one does not reach the other.
             */
            private String top;
            private String end_time;

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
