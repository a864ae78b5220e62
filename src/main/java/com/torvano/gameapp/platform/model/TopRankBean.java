/*
 * Holds a mutable tree of values: a root with two status strings and a DataBean, which holds a
 * TopdataBean with four item lists plus a list of TopkeyBean. Getters and setters only read and
 * store references, and fields are null until set. MidoogametopBean alone supports parceling:
 * writeToParcel flattens eighteen strings in a fixed order, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in that same order. No other class here
 * implements Parcelable, so only MidoogametopBean instances can be written to a Parcel by this
 * code.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has only the implicit constructor and no logic; every field is null on a new instance, and the
 * class itself cannot be written to a Parcel since it does not implement Parcelable.
 */
public class TopRankBean {

    /**
     * Null until setData runs, so a chain such as getData().getTopdata().getMidoogametop() needs a
     * null test at each step.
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
     * Static nested class, so new TopRankBean.DataBean() works without an outer instance; it is
     * its own type and is not assignable from any other DataBean class, whatever fields that class
     * has.
     */
    public static class DataBean {

        private TopdataBean topdata;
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
         * Holds the caller's list object itself: later changes made through the caller's reference
         * show up here, and passing null clears it.
         */
        public void setTopkey(List<TopkeyBean> topkey) {
            this.topkey = topkey;
        }

        /**
         * Four independent lists, each possibly null or empty; only the first one's element type
         * can be parceled.
         */
        public static class TopdataBean {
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
             * The only Parcelable type in the file; it carries eighteen String fields through a
             * Parcel, while one list field stays outside the parcel format.
             */
            public static class MidoogametopBean implements Parcelable {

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
                /**
                 * From here on come eight fields beyond the ten shared with HotpaygameBean and
                 * HotnewgameBean; they are parceled after star_mean, so they follow the first ten
                 * in the stream.
                 */
                private String agentcolor;
                private String agentname;
                private String appid;
                private String agentid;
                private String firstrate;
                private String rate;
                private String down;
                /**
                 * Written last and read last; a new parceled field added after it must be appended
                 * at the end of both writeToParcel and the Parcel constructor.
                 */
                private String partner_rate;
                /**
                 * Neither writeToParcel nor the Parcel constructor touches this field, so an
                 * instance rebuilt through CREATOR has labelList null whatever the original held.
                 */
                private List<TypeGameBean.DataBean.Label> labelList;

                /**
                 * Android finds a Parcelable's creator through a public static final field named
                 * CREATOR, so renaming it or making it non-static stops instances from being read
                 * back from a Parcel.
                 */
                public static final Creator<MidoogametopBean> CREATOR = new Creator<MidoogametopBean>() {
                    @Override
                    public MidoogametopBean createFromParcel(Parcel source) {
                        // Delegates to the protected Parcel constructor, which consumes eighteen
                        // strings starting at the current position of source.
                        return new MidoogametopBean(source);
                    }

                    @Override
                    public MidoogametopBean[] newArray(int size) {
                        // Returns an array of the requested size whose slots are all null; no
                        // instances are created here.
                        return new MidoogametopBean[size];
                    }
                };

                public List<TypeGameBean.DataBean.Label> getLabelList() {
                    return labelList;
                }

                /**
                 * Stores the list reference as given, with no copy, so a later mutation of that
                 * list is visible through getLabelList.
                 */
                public void setLabelList(List<TypeGameBean.DataBean.Label> labelList) {
                    this.labelList = labelList;
                }

                public String getPartner_rate() {
                    return partner_rate;
                }

                public void setPartner_rate(String partner_rate) {
                    this.partner_rate = partner_rate;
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

                @Override
                public int describeContents() {
                    // 0 reports that the flattened content holds no file descriptors, which fits
                    // since only Strings are written.
                    return 0;
                }

                /**
                 * Writes the eighteen String fields in a fixed order and ignores flags;
                 * Parcel.writeString accepts null, so unset fields travel as null and come back as
                 * null.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order is the contract with the Parcel constructor: with gameid "a" and top
                    // "b" the stream begins "a", "b"; if the constructor read top first, gameid
                    // would receive "b" and top "a".
                    dest.writeString(this.gameid);
                    dest.writeString(this.top);
                    dest.writeString(this.gamename);
                    dest.writeString(this.micon);
                    dest.writeString(this.downloads);
                    dest.writeString(this.ios_min_rate);
                    dest.writeString(this.ad_min_rate);
                    dest.writeString(this.adsize);
                    dest.writeString(this.publicity);
                    dest.writeString(this.star_mean);
                    dest.writeString(this.agentcolor);
                    dest.writeString(this.agentname);
                    dest.writeString(this.appid);
                    dest.writeString(this.agentid);
                    dest.writeString(this.firstrate);
                    dest.writeString(this.rate);
                    dest.writeString(this.down);
                    // Last value in the stream; labelList is not written, so nothing follows
                    // partner_rate.
                    dest.writeString(this.partner_rate);
                }

                /**
                 * Needed explicitly because declaring the Parcel constructor removes the implicit
                 * no-argument one; without it, new MidoogametopBean() would not compile.
                 */
                public MidoogametopBean() {
                }

                /**
                 * Protected, so code outside this package and its subclasses rebuilds instances
                 * through CREATOR rather than calling this directly.
                 */
                protected MidoogametopBean(Parcel in) {
                    // Reads in exactly the order writeToParcel wrote; each readString takes the
                    // next value, so skipping or reordering one line shifts every later field by
                    // one position.
                    this.gameid = in.readString();
                    this.top = in.readString();
                    this.gamename = in.readString();
                    this.micon = in.readString();
                    this.downloads = in.readString();
                    this.ios_min_rate = in.readString();
                    this.ad_min_rate = in.readString();
                    this.adsize = in.readString();
                    this.publicity = in.readString();
                    this.star_mean = in.readString();
                    this.agentcolor = in.readString();
                    this.agentname = in.readString();
                    this.appid = in.readString();
                    this.agentid = in.readString();
                    this.firstrate = in.readString();
                    this.rate = in.readString();
                    this.down = in.readString();
                    // Eighteenth read, matching the eighteenth write of partner_rate; labelList
                    // keeps its default null.
                    this.partner_rate = in.readString();
                }
            }

            /**
             * Ten String fields with no parceling, so this class gives no way to put an instance
             * in a Parcel; it has only the implicit constructor.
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
             * Thirteen fields, a different set from the other item types, including the
             * Object-typed iosdown; not Parcelable.
             */
            public static class AppidhotpaygameBean {

                private String gameid;
                private String top;
                private String gamename;
                private String micon;
                private String publicity;
                private String down;
                /**
                 * Typed Object, so any value can be stored; readers must check its type with
                 * instanceof before casting or risk ClassCastException.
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
                 * Returns Object; a null result means either never set or set to null, with no way
                 * to tell which.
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
             * Same ten String fields as HotpaygameBean but an unrelated class, so values move
             * between them only by copying each field.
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
         * Per-entry pair of strings; its topkey field is a single String, unlike the
         * DataBean.topkey list that holds these entries.
         */
        public static class TopkeyBean {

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
