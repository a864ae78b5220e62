/*
 * Carries a hot-search response: two status strings plus a DataBean holding two top strings, a
 * list of HotgiftsearchBean entries and a list of HotgamesearchBean entries. Every class here
 * implements Parcelable, so the whole tree can be put into a Parcel, for example inside a Bundle,
 * and rebuilt later. Writing goes top-down: the outer writeToParcel writes DataBean, which writes
 * its lists, whose elements write their own strings. Reading goes back through each CREATOR and
 * protected Parcel constructor. For each class, the Parcel constructor must read fields in exactly
 * the order writeToParcel wrote them.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HotSearchBean implements Parcelable {

    /**
     * Written first and read first; writeParcelable stores the class name with the contents, and a
     * null value comes back as null.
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
     * Returns 0 because no field holds a file descriptor; the nested classes return 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed unchanged to the nested DataBean's writeToParcel.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.sendstatus);
        dest.writeString(this.sendmsg);
    }

    public HotSearchBean() {
    }

    /**
     * Reads the three values in the order writeToParcel wrote them. The Parcel holds no field
     * names, so swapping sendstatus and sendmsg here but not there would silently exchange them.
     * The DataBean class loader lets readParcelable resolve the class name stored in the Parcel.
     */
    protected HotSearchBean(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.sendstatus = in.readString();
        this.sendmsg = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field by name when unmarshalling; newArray
     * supplies typed arrays when a Parcel holds an array of these beans.
     */
    public static final Creator<HotSearchBean> CREATOR = new Creator<HotSearchBean>() {
        @Override
        public HotSearchBean createFromParcel(Parcel source) {
            return new HotSearchBean(source);
        }

        @Override
        public HotSearchBean[] newArray(int size) {
            return new HotSearchBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String topgiftsearch;
        private String topgamesearch;
        /**
         * Both lists stay null until a setter is called, so callers of the getters must handle
         * null; a bean read from a Parcel always has them allocated.
         */
        private List<HotgiftsearchBean> hotgiftsearch;
        private List<HotgamesearchBean> hotgamesearch;

        public String getTopgiftsearch() {
            return topgiftsearch;
        }

        public void setTopgiftsearch(String topgiftsearch) {
            this.topgiftsearch = topgiftsearch;
        }

        public String getTopgamesearch() {
            return topgamesearch;
        }

        public void setTopgamesearch(String topgamesearch) {
            this.topgamesearch = topgamesearch;
        }

        public List<HotgiftsearchBean> getHotgiftsearch() {
            return hotgiftsearch;
        }

        public void setHotgiftsearch(List<HotgiftsearchBean> hotgiftsearch) {
            this.hotgiftsearch = hotgiftsearch;
        }

        public List<HotgamesearchBean> getHotgamesearch() {
            return hotgamesearch;
        }

        public void setHotgamesearch(List<HotgamesearchBean> hotgamesearch) {
            this.hotgamesearch = hotgamesearch;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.topgiftsearch);
            dest.writeString(this.topgamesearch);
            // writeList writes the size and then each element with its type and class name, so
            // every element must be something Parcel can write.
            dest.writeList(this.hotgiftsearch);
            dest.writeList(this.hotgamesearch);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.topgiftsearch = in.readString();
            this.topgamesearch = in.readString();
            // readList appends into the list it is given, so a fresh ArrayList is made first. A
            // list that was null when written therefore comes back empty rather than null.
            this.hotgiftsearch = new ArrayList<HotgiftsearchBean>();
            // The element class loader resolves the stored HotgiftsearchBean class names; the game
            // list is read second, matching the write order.
            in.readList(this.hotgiftsearch, HotgiftsearchBean.class.getClassLoader());
            this.hotgamesearch = new ArrayList<HotgamesearchBean>();
            in.readList(this.hotgamesearch, HotgamesearchBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Holds one hot-game entry of three strings, flattened as gamename, gameid, imgurl. It is
         * static, so it can declare its own static CREATOR and be created without an enclosing
         * DataBean.
         */
        public static class HotgamesearchBean implements Parcelable {

            private String gamename;
            private String gameid;
            private String imgurl; //礼包的图片地址

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.gamename);
                dest.writeString(this.gameid);
                dest.writeString(this.imgurl);
            }

            public HotgamesearchBean() {
            }

            protected HotgamesearchBean(Parcel in) {
                this.gamename = in.readString();
                this.gameid = in.readString();
                this.imgurl = in.readString();
            }

            public static final Creator<HotgamesearchBean> CREATOR = new Creator<HotgamesearchBean>() {
                @Override
                public HotgamesearchBean createFromParcel(Parcel source) {
                    return new HotgamesearchBean(source);
                }

                @Override
                public HotgamesearchBean[] newArray(int size) {
                    return new HotgamesearchBean[size];
                }
            };
        }

        /**
         * Holds one hot-gift entry, laid out like HotgamesearchBean but with gift_num written
         * first. The two parcel layouts therefore differ and cannot be read as each other.
         */
        public static class HotgiftsearchBean implements Parcelable {

            private String gift_num;
            private String gamename;
            private String gameid;
            private String imgurl; //礼包的图片地址

            public String getGift_num() {
                return gift_num;
            }

            public void setGift_num(String gift_num) {
                this.gift_num = gift_num;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.gift_num);
                dest.writeString(this.gamename);
                dest.writeString(this.gameid);
                dest.writeString(this.imgurl);
            }

            public HotgiftsearchBean() {
            }

            protected HotgiftsearchBean(Parcel in) {
                this.gift_num = in.readString();
                this.gamename = in.readString();
                this.gameid = in.readString();
                this.imgurl = in.readString();
            }

            public static final Creator<HotgiftsearchBean> CREATOR = new Creator<HotgiftsearchBean>() {
                @Override
                public HotgiftsearchBean createFromParcel(Parcel source) {
                    return new HotgiftsearchBean(source);
                }

                @Override
                public HotgiftsearchBean[] newArray(int size) {
                    return new HotgiftsearchBean[size];
                }
            };
        }
    }
}
