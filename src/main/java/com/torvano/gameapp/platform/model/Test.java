/*
 * Holds a mutable tree of values. The root has two status strings and a DataBean. DataBean holds a
 * TopdataBean and a list of TopkeyBean, and TopdataBean holds four lists of item beans. Every
 * class is a plain bean whose fields start null: setters store the given reference and getters
 * return it unchanged, with no checks, copies or derived values. A caller walks down by reference,
 * for example getData().getTopdata().getHotpaygame(), and must test each step for null because
 * nothing fills the tree on construction. No method needs another to be called first.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, and all three fields stay null until their setters run.
 */
public class Test {

    /**
     * Single entry point to the payload; on an instance where setData never ran,
     * getData().getTopdata() throws NullPointerException.
     */
    private DataBean data;
    /**
     * Kept as an arbitrary String with no parsing here; any comparison against a particular value
     * is left to callers, who must also expect null when it was never set.
     */
    private String sendstatus;
    /**
     * Independent of sendstatus: setting one never changes the other, so a caller can see a
     * message with a null status or the reverse.
     */
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null, after which getData returns null again and the previous DataBean is no longer
     * reachable from this instance.
     */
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
     * Declared static, so it can be created on its own as new Test.DataBean() without an enclosing
     * Test, and then attached with setData.
     */
    public static class DataBean {

        private TopdataBean topdata;
        /**
         * The list object passed to setTopkey is held and later returned as is, so adding to or
         * clearing it through any reference changes what every holder sees; it is null, not empty,
         * until set.
         */
        private List<TopkeyBean> topkey;

        public TopdataBean getTopdata() {
            return topdata;
        }

        public void setTopdata(TopdataBean topdata) {
            this.topdata = topdata;
        }

        public List<TopkeyBean> getTopkey() {
            return topkey;
        }

        /**
         * Replaces the held list reference outright; passing null drops the previous list, and no
         * element is copied or checked.
         */
        public void setTopkey(List<TopkeyBean> topkey) {
            this.topkey = topkey;
        }

        /**
         * Groups four lists whose element types are separate classes; an item from one list cannot
         * be put into another even where the fields match, because the element types share no
         * supertype besides Object.
         */
        public static class TopdataBean {
            /**
             * Each of the four lists is independent and may be null, empty or filled regardless of
             * the others, so code that iterates all four needs a null test per list.
             */
            private List<MidoogametopBean> midoogametop;
            private List<HotpaygameBean> hotpaygame;
            private List<AppidhotpaygameBean> appidhotpaygame;
            private List<HotnewgameBean> hotnewgame;

            public List<MidoogametopBean> getMidoogametop() {
                return midoogametop;
            }

            public void setMidoogametop(List<MidoogametopBean> midoogametop) {
                this.midoogametop = midoogametop;
            }

            public List<HotpaygameBean> getHotpaygame() {
                return hotpaygame;
            }

            public void setHotpaygame(List<HotpaygameBean> hotpaygame) {
                this.hotpaygame = hotpaygame;
            }

            public List<AppidhotpaygameBean> getAppidhotpaygame() {
                return appidhotpaygame;
            }

            public void setAppidhotpaygame(List<AppidhotpaygameBean> appidhotpaygame) {
                this.appidhotpaygame = appidhotpaygame;
            }

            public List<HotnewgameBean> getHotnewgame() {
                return hotnewgame;
            }

            public void setHotnewgame(List<HotnewgameBean> hotnewgame) {
                this.hotnewgame = hotnewgame;
            }

            /**
             * Ten String fields and nothing else; values such as downloads or star_mean stay text,
             * so any numeric use needs a parse by the caller that copes with null or non-numeric
             * content.
             */
            public static class MidoogametopBean {

                private String gameid;
                /**
                 * A String, so if callers order items by it the order is lexical: "10" sorts
                 * before "9" unless the value is parsed to a number first.
                 */
                private String top;
                private String gamename;
                private String micon;
                private String downloads;
                private String ios_min_rate;
                private String ad_min_rate;
                private String adsize;
                private String publicity;
                private String star_mean;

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

                public String getDownloads() {
                    return downloads;
                }

                public void setDownloads(String downloads) {
                    this.downloads = downloads;
                }

                public String getIos_min_rate() {
                    return ios_min_rate;
                }

                public void setIos_min_rate(String ios_min_rate) {
                    this.ios_min_rate = ios_min_rate;
                }

                public String getAd_min_rate() {
                    return ad_min_rate;
                }

                public void setAd_min_rate(String ad_min_rate) {
                    this.ad_min_rate = ad_min_rate;
                }

                public String getAdsize() {
                    return adsize;
                }

                public void setAdsize(String adsize) {
                    this.adsize = adsize;
                }

                public String getPublicity() {
                    return publicity;
                }

                public void setPublicity(String publicity) {
                    this.publicity = publicity;
                }

                public String getStar_mean() {
                    return star_mean;
                }

                public void setStar_mean(String star_mean) {
                    this.star_mean = star_mean;
                }
            }

            /**
             * Same ten fields, names and types as MidoogametopBean, yet a distinct class, so
             * converting between the two means copying field by field.
             */
            public static class HotpaygameBean {

                private String gameid;
                private String top;
                private String gamename;
                private String micon;
                private String downloads;
                private String ios_min_rate;
                private String ad_min_rate;
                private String adsize;
                private String publicity;
                private String star_mean;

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

                public String getDownloads() {
                    return downloads;
                }

                public void setDownloads(String downloads) {
                    this.downloads = downloads;
                }

                public String getIos_min_rate() {
                    return ios_min_rate;
                }

                public void setIos_min_rate(String ios_min_rate) {
                    this.ios_min_rate = ios_min_rate;
                }

                public String getAd_min_rate() {
                    return ad_min_rate;
                }

                public void setAd_min_rate(String ad_min_rate) {
                    this.ad_min_rate = ad_min_rate;
                }

                public String getAdsize() {
                    return adsize;
                }

                public void setAdsize(String adsize) {
                    this.adsize = adsize;
                }

                public String getPublicity() {
                    return publicity;
                }

                public void setPublicity(String publicity) {
                    this.publicity = publicity;
                }

                public String getStar_mean() {
                    return star_mean;
                }

                public void setStar_mean(String star_mean) {
                    this.star_mean = star_mean;
                }
            }

            /**
             * Has thirteen fields, a different set from the other item types: it lacks downloads,
             * ios_min_rate, ad_min_rate, adsize and star_mean, and adds down, iosdown, firstrate,
             * rate, agentid, appid, agentname and agentcolor.
             */
            public static class AppidhotpaygameBean {

                private String gameid;
                private String top;
                private String gamename;
                private String micon;
                private String publicity;
                private String down;
                /**
                 * The only field in the file typed Object, so it accepts a value of any type; a
                 * reader must test with instanceof before casting, since a wrong cast fails with
                 * ClassCastException.
                 */
                private Object iosdown;
                private String firstrate;
                private String rate;
                private String agentid;
                private String appid;
                private String agentname;
                private String agentcolor;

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

                /**
                 * Returns the stored object as is; callers receive Object and must cast, and a
                 * null return cannot tell a value never set from one set to null.
                 */
                public Object getIosdown() {
                    return iosdown;
                }

                public void setIosdown(Object iosdown) {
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
             * Field layout matches HotpaygameBean and MidoogametopBean exactly, so a change meant
             * for all three item shapes has to be made in each class separately.
             */
            public static class HotnewgameBean {

                private String gameid;
                private String top;
                private String gamename;
                private String micon;
                private String downloads;
                private String ios_min_rate;
                private String ad_min_rate;
                private String adsize;
                private String publicity;
                private String star_mean;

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

                public String getDownloads() {
                    return downloads;
                }

                public void setDownloads(String downloads) {
                    this.downloads = downloads;
                }

                public String getIos_min_rate() {
                    return ios_min_rate;
                }

                public void setIos_min_rate(String ios_min_rate) {
                    this.ios_min_rate = ios_min_rate;
                }

                public String getAd_min_rate() {
                    return ad_min_rate;
                }

                public void setAd_min_rate(String ad_min_rate) {
                    this.ad_min_rate = ad_min_rate;
                }

                public String getAdsize() {
                    return adsize;
                }

                public void setAdsize(String adsize) {
                    this.adsize = adsize;
                }

                public String getPublicity() {
                    return publicity;
                }

                public void setPublicity(String publicity) {
                    this.publicity = publicity;
                }

                public String getStar_mean() {
                    return star_mean;
                }

                public void setStar_mean(String star_mean) {
                    this.star_mean = star_mean;
                }
            }
        }

        /**
         * Pairs two strings per entry; nothing ties a TopkeyBean to any list in TopdataBean, so
         * any match between topkey values and those lists is up to the caller.
         */
        public static class TopkeyBean {

            /**
             * Shares its name with the DataBean.topkey list but is a single String: getTopkey here
             * returns a String, while DataBean.getTopkey returns the List.
             */
            private String topkey;
            private String topname;

            public String getTopkey() {
                return topkey;
            }

            public void setTopkey(String topkey) {
                this.topkey = topkey;
            }

            public String getTopname() {
                return topname;
            }

            public void setTopname(String topname) {
                this.topname = topname;
            }
        }
    }
}
