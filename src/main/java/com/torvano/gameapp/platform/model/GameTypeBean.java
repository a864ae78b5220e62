/*
 * Has the same status-plus-data shape: sendstatus and sendmsg sit beside a DataBean that groups a
 * PageBean, a list of GamelistBean entries and a list of TypearrBean entries. A reader goes to
 * getData, then to getPage, getGamelist or getTypearr, and each step can give null because no
 * field has a default object. The nested classes are static, so each can be built and filled on
 * its own and then attached through its parent's setter.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GameTypeBean {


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
         * page, gamelist and typearr are set independently, and nothing checks that the size of
         * the list agrees with the page values.
         */
        private PageBean page;
        private List<GamelistBean> gamelist;
        private List<TypearrBean> typearr;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<TypearrBean> getTypearr() {
            return typearr;
        }

        public void setTypearr(List<TypearrBean> typearr) {
            this.typearr = typearr;
        }

        public List<GamelistBean> getGamelist() {
            return gamelist;
        }

        public void setGamelist(List<GamelistBean> gamelist) {
            this.gamelist = gamelist;
        }

        /**
         * total and now are primitive ints, so when never set they read as 0 rather than null, and
         * a caller cannot tell an unset page from one that holds zeros. A fresh PageBean gives
         * getTotal() == 0 and getNow() == 0.
         */
        public static class PageBean {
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

        public static class GamelistBean {
            private String gameid;
            private String name;
            private String adsize;
            private String micon;
            /**
             * adurl is typed Object, unlike the String adurl in GameList, so callers get back
             * whatever value was stored and must check its runtime type before treating it as
             * text.
             */
            private Object adurl;
            private String downloads;
            private String publicity;
            private String game_from;
            private String link;
            /**
             * ad_min_rate and ios_min_rate are separate strings kept side by side; neither is
             * parsed as a number or compared with the other here.
             */
            private String ad_min_rate;
            private String ios_min_rate;
            private String typename;
            private String type;
            /**
             * Label elements use the type nested in TypeGameBean.DataBean, so this class depends
             * on that one, and a change to Label affects both.
             */
            private List<TypeGameBean.DataBean.Label> label;

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdsize() {
                return adsize;
            }

            public void setAdsize(String adsize) {
                this.adsize = adsize;
            }

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            public Object getAdurl() {
                return adurl;
            }

            public void setAdurl(Object adurl) {
                this.adurl = adurl;
            }

            public String getDownloads() {
                return downloads;
            }

            public void setDownloads(String downloads) {
                this.downloads = downloads;
            }

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getGame_from() {
                return game_from;
            }

            public void setGame_from(String game_from) {
                this.game_from = game_from;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getAd_min_rate() {
                return ad_min_rate;
            }

            public void setAd_min_rate(String ad_min_rate) {
                this.ad_min_rate = ad_min_rate;
            }

            public String getIos_min_rate() {
                return ios_min_rate;
            }

            public void setIos_min_rate(String ios_min_rate) {
                this.ios_min_rate = ios_min_rate;
            }

            public  List<TypeGameBean.DataBean.Label> getLabel() {
                return label;
            }

            public void setLabel(List<TypeGameBean.DataBean.Label> label) {
                this.label = label;
            }
        }

        public static class TypearrBean {
            /**
             * id is a primitive int that reads 0 when unset, while name stays null, so an entry
             * with id 0 may be either unset or a real value.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
