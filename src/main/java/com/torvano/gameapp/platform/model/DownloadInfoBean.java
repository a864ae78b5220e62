/*
 * Holds one game's detail response as plain mutable fields. An outer object carries a status pair
 * and a data block, and the data block holds one game's description plus a list of download
 * entries. Nothing here validates or converts: every getter returns exactly what was stored, and
 * unset fields stay null, or 0 for the single int. Values that look numeric, such as counts,
 * sizes, rates and orders, are kept as strings, so callers must parse them. Fields typed Object
 * accept whatever value arrives, so callers must check the runtime type before using one.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class DownloadInfoBean {

    /**
     * Null when the response carried no data block, so a chain like getData().getGameinfo() needs
     * a check at each level.
     */
    private DataBean data;
    /**
     * Status and message are kept as text exactly as received; nothing in this class interprets
     * them, so compare them with equals against strings rather than as numbers.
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

    /**
     * Pairs one game description with any number of download entries. The two parts are
     * independent, so a filled gameinfo can arrive with an empty or null downlist.
     */
    public static class DataBean {

        private GameinfoBean gameinfo;
        /**
         * The getter returns this list itself rather than a copy, so changes made to the returned
         * list are changes to this bean.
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
         * Describes one game. Its gameid has the same field name as DownlistBean.gameid and both
         * are strings, so any matching between them is text equality, where "07" and "7" differ.
         */
        public static class GameinfoBean {

            private String gameid;
            private String name;
            private String type;
            private String link;
            private String typename;
            /**
             * A count held as text: parse it before doing arithmetic, and expect
             * NumberFormatException on empty or non-digit text.
             */
            private String downloads;
            private String micon;
            private String image;
            /**
             * Typed Object, unlike androidurl, so it holds whatever the deserializer produced for
             * this key, or null; cast only after an instanceof check.
             */
            private Object adurl;
            private String publicity;
            private String androidurl;
            /**
             * Object for the same reason as adurl, while androidurl beside it is always a String.
             */
            private Object iosurl;
            private String description;
            private String developer;
            private String versions;
            private String adsize;
            private String adxt;
            /**
             * size and adsize are both free text; nothing here fixes a unit or ties one to the
             * other.
             */
            private String size;
            private String bbs_url;
            /**
             * Another Object-typed value; its runtime type depends on the payload, so treat it
             * like adurl.
             */
            private Object game_from;
            /**
             * The minimum-rate values are text as well. Parse them before comparing, because text
             * order puts "10" before "9".
             */
            private String ad_min_rate;
            private String ios_min_rate;
            /**
             * List of image strings, null when the key is absent, so guard before iterating; like
             * downlist, it is handed out by reference.
             */
            private List<String> bigimage;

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

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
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

            public List<String> getBigimage() {
                return bigimage;
            }

            public void setBigimage(List<String> bigimage) {
                this.bigimage = bigimage;
            }
        }

        /**
         * One download entry. The agent fields (agent, agentid, agentname, agenticon, agentcolor,
         * agentorder) travel together per entry, and gameid and gamename repeat the game on every
         * entry.
         */
        public static class DownlistBean {

            private String agent;
            private String agentid;
            private String gameid;
            private String appid;
            private String down;
            private String rate;
            private String firstrate;
            private String gamename;
            /**
             * Object-typed like the iOS URL in GameinfoBean, so check its type before casting.
             */
            private Object iosdown;
            private String agentname;
            private String min_rate;
            private String agenticon;
            private String agentcolor;
            /**
             * Text, so ordering entries by it needs a numeric parse first: sorted as strings, "10"
             * lands before "2".
             */
            private String agentorder;
            /**
             * The only int in this class. It reads 0 both when the value was 0 and when it was
             * never set, so those two cases can't be told apart here; the matching URL is kept
             * separately as text.
             */
            private int channelgame;
            private String channelgame_url;

            public String getAgentname() {
                return agentname;
            }

            public void setAgentname(String agentname) {
                this.agentname = agentname;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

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

            public int getChannelgame() {
                return channelgame;
            }

            public void setChannelgame(int channelgame) {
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
