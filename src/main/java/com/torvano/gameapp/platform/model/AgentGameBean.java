/*
 * Models a response that carries one game's details plus a list of agent offers for that game,
 * wrapped with sendstatus and sendmsg strings. The outer class is the envelope, DataBean pairs a
 * single GameinfoBean with a list of DownlistBean entries, and each DownlistBean combines the
 * offer's own fields with client-side state: a collection flag, a start flag and a progress value.
 * None of the classes contain logic; every accessor reads or writes exactly one field. All nested
 * classes are static, so each can be created on its own without an enclosing instance.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Envelope for the payload: sendstatus and sendmsg are plain strings that are never interpreted
 * here, so callers decide which status values count as success, and data stays null until setData
 * is called.
 */
public class AgentGameBean {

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
     * Payload pairing the game description with its agent offers; gameinfo and downlist are set
     * independently, so either can be null and callers must check each one before use.
     */
    public static class DataBean {

        private GameinfoBean gameinfo;
        /**
         * getDownlist returns the stored list itself, so adding or removing entries through it
         * changes this bean; entries keep whatever order the list had when it was set.
         */
        private List<DownlistBean> downlist;

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        public void setGameinfo(GameinfoBean gameinfo) {
            this.gameinfo = gameinfo;
        }

        public List<DownlistBean> getDownlist() {
            return downlist;
        }

        public void setDownlist(List<DownlistBean> downlist) {
            this.downlist = downlist;
        }

        /**
         * Describes the game itself, apart from any agent offer, with every value stored as given.
         */
        public static class GameinfoBean {

            /**
             * gameid is the only identifier in this class; DownlistBean also has a gameid, and
             * nothing here checks that the two match.
             */
            private String gameid;
            private String name;
            private String type;
            private String link;
            private String typename;
            /**
             * Counts and sizes such as downloads, size and adsize are strings, so they are kept
             * exactly as received and need parsing before any arithmetic or comparison.
             */
            private String downloads;
            private String micon;
            private String image;
            /**
             * adurl is typed Object rather than String like androidurl, so it can hold a value of
             * any type; callers must check its runtime type before treating it as a link.
             */
            private Object adurl;
            private String androidurl;
            private String publicity;

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            /**
             * iosurl and game_from are also plain Object, and their getters hand back the stored
             * value with no conversion or type check.
             */
            private Object iosurl;
            private String description;
            private String developer;
            private String versions;
            private String adsize;
            private String adxt;
            private String size;
            private String bbs_url;
            private Object game_from;
            /**
             * The two minimum-rate values and star_mean are strings with no numeric range
             * enforced; an empty or non-numeric value is stored the same as a valid one.
             */
            private String ad_min_rate;
            private String ios_min_rate;
            private String star_mean;
            private String vipimg;


            /**
             * bigimage is stored and returned by reference and may be null or empty, so callers
             * should check its size before indexing into it.
             */
            private List<String> bigimage;



            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }



            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }



            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getDownloads() {
                return downloads;
            }

            public void setDownloads(String downloads) {
                this.downloads = downloads;
            }

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public Object getAdurl() {
                return adurl;
            }

            public void setAdurl(Object adurl) {
                this.adurl = adurl;
            }

            public String getAndroidurl() {
                return androidurl;
            }

            public void setAndroidurl(String androidurl) {
                this.androidurl = androidurl;
            }

            public Object getIosurl() {
                return iosurl;
            }

            public void setIosurl(Object iosurl) {
                this.iosurl = iosurl;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDeveloper() {
                return developer;
            }

            public void setDeveloper(String developer) {
                this.developer = developer;
            }

            public String getVersions() {
                return versions;
            }

            public void setVersions(String versions) {
                this.versions = versions;
            }

            public String getAdsize() {
                return adsize;
            }

            public void setAdsize(String adsize) {
                this.adsize = adsize;
            }

            public String getAdxt() {
                return adxt;
            }

            public void setAdxt(String adxt) {
                this.adxt = adxt;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getBbs_url() {
                return bbs_url;
            }

            public void setBbs_url(String bbs_url) {
                this.bbs_url = bbs_url;
            }

            public Object getGame_from() {
                return game_from;
            }

            public void setGame_from(Object game_from) {
                this.game_from = game_from;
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

            public String getStar_mean() {
                return star_mean;
            }

            public void setStar_mean(String star_mean) {
                this.star_mean = star_mean;
            }

            public String getVipimg() {
                return vipimg;
            }

            public void setVipimg(String vipimg) {
                this.vipimg = vipimg;
            }

            public List<String> getBigimage() {
                return bigimage;
            }

            public void setBigimage(List<String> bigimage) {
                this.bigimage = bigimage;
            }
        }

        /**
         * One agent's offer for the game, with mutable client state kept in the same object;
         * isCollection, start and progress are not checked against each other or against the offer
         * fields.
         */
        public static class DownlistBean {

            private String appid;
            /**
             * agent, agentid and the agentname declared further down are three separate strings,
             * each with its own accessor pair, and none is derived from another.
             */
            private String agent;
            private String agentid;
            private String gameid;
            /**
             * down, rate, firstrate, min_rate and partner_rate are all strings kept as received,
             * so no rate is computed from the others or checked for range.
             */
            private String down;
            private String rate;
            private String firstrate;
            private String gamename;
            /**
             * iosdown is typed Object, so its getter returns whatever value was stored, with no
             * conversion.
             */
            private Object iosdown;
            private String min_rate;
            private String agenticon;
            private String agentcolor;
            /**
             * agentorder is a string and nothing in this class sorts or compares entries by it;
             * comparing it as text would put "10" before "9", so a numeric order needs parsing
             * first.
             */
            private String agentorder;
            private String channelgame;
            private String channelgame_url;
            private String publicity;
            /**
             * The accessors for isCollection are isCollection() and setCollection(), so under
             * JavaBeans naming this is the boolean property collection.
             */
            private boolean isCollection;

            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            /**
             * gameName is a separate field from gamename declared above; they differ only in case
             * and each has its own accessors, so writing one leaves the other unchanged.
             */
            private String gameName;



            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

            private String micon;

            public boolean isStart() {
                return start;
            }

            public void setStart(boolean start) {
                this.start = start;
            }

            /**
             * start and progress begin as false and 0 on a new instance, the defaults for their
             * types, until a setter changes them.
             */
            private boolean start;

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            /**
             * Progress is stored with no range check, so any int, including a negative one, is
             * accepted as is.
             */
            private int progress;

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

            /**
             * agentname has its own accessor pair and is not filled from agent or agentid.
             */
            private String agentname;

            public String getAgent() {
                return agent;
            }

            public void setAgent(String agent) {
                this.agent = agent;
            }

            public String getAgentid() {
                return agentid;
            }

            public void setAgentid(String agentid) {
                this.agentid = agentid;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getDown() {
                return down;
            }

            public void setDown(String down) {
                this.down = down;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getFirstrate() {
                return firstrate;
            }

            public void setFirstrate(String firstrate) {
                this.firstrate = firstrate;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public Object getIosdown() {
                return iosdown;
            }

            public void setIosdown(Object iosdown) {
                this.iosdown = iosdown;
            }

            public String getMin_rate() {
                return min_rate;
            }

            public void setMin_rate(String min_rate) {
                this.min_rate = min_rate;
            }

            public String getPartner_rate() {
                return partner_rate;
            }

            public void setPartner_rate(String partner_rate) {
                this.partner_rate = partner_rate;
            }

            /**
             * partner_rate is one more independent string next to rate and firstrate, stored and
             * returned exactly as given.
             */
            private String partner_rate;

            public String getAgenticon() {
                return agenticon;
            }

            public void setAgenticon(String agenticon) {
                this.agenticon = agenticon;
            }

            public String getAgentcolor() {
                return agentcolor;
            }

            public void setAgentcolor(String agentcolor) {
                this.agentcolor = agentcolor;
            }

            public String getAgentorder() {
                return agentorder;
            }

            public void setAgentorder(String agentorder) {
                this.agentorder = agentorder;
            }

            public String getChannelgame() {
                return channelgame;
            }

            public void setChannelgame(String channelgame) {
                this.channelgame = channelgame;
            }

            public String getChannelgame_url() {
                return channelgame_url;
            }

            public void setChannelgame_url(String channelgame_url) {
                this.channelgame_url = channelgame_url;
            }
        }
    }
}
