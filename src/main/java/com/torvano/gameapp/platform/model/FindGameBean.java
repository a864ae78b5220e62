/*
 * Models a game discovery payload as a tree of plain holders with no logic of their own. The outer
 * class keeps two status strings and a DataBeanX. DataBeanX groups a banner carousel, a hot game
 * block, ranked lists with their tab keys, a server list, a popup alert and a list of game types.
 * Every member is a field with a getter and setter, so whatever fills the tree decides which parts
 * are null. Carousel plugs into the XBanner widget through getXBannerUrl, the hot game block and
 * its items can pass through an Android Parcel, and Indexalert can pass through Java
 * serialization.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder. sendstatus and sendmsg are plain strings, and nothing here ties them to data,
 * so data can be null or filled whatever the status text says.
 */
public class FindGameBean {

    private DataBeanX data;
    private String sendstatus;
    private String sendmsg;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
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
     * Container for the six discovery sections. Each reference starts null and stays null unless
     * its setter is called. The two list fields can also be set to empty lists, so callers must
     * handle both null and empty before iterating.
     */
    public static class DataBeanX {
        private HotgameBean hotgame;
        private ToplistBean toplist;
        private ServerlistBean serverlist;
        private Indexalert indexalert;
        /**
         * The element type extends SimpleBannerInfo, so items in this list already have the banner
         * info type the XBanner widget works with, and no conversion step is needed.
         */
        private List<Carousel> carousel;
        private List<TypearrBean> typearr;

        public List<Carousel> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<Carousel> carousel) {
            this.carousel = carousel;
        }

        public Indexalert getIndexalert() {
            return indexalert;
        }

        public void setIndexalert(Indexalert indexalert) {
            this.indexalert = indexalert;
        }

        public HotgameBean getHotgame() {
            return hotgame;
        }

        public void setHotgame(HotgameBean hotgame) {
            this.hotgame = hotgame;
        }

        public ServerlistBean getServerlist() {
            return serverlist;
        }

        public void setServerlist(ServerlistBean serverlist) {
            this.serverlist = serverlist;
        }

        public ToplistBean getToplist() {
            return toplist;
        }

        public void setToplist(ToplistBean toplist) {
            this.toplist = toplist;
        }

        public List<TypearrBean> getTypearr() {
            return typearr;
        }

        public void setTypearr(List<TypearrBean> typearr) {
            this.typearr = typearr;
        }

        /**
         * One banner slide. Apart from what it inherits, it only stores strings, including its
         * size and order fields.
         */
        public static class Carousel extends SimpleBannerInfo {
            private String cn_name;
            /**
             * Height and width are kept as text, so sizing an image from them needs parsing;
             * Integer.parseInt throws NumberFormatException on null or non-numeric text such as an
             * empty string.
             */
            private String img_height;
            private String img_width;
            private String caruoseltype;
            private String adurl;
            private String imgurl;
            private String bg_imgurl;
            /**
             * orderid is a string, so sorting by it compares text: "10" sorts before "9" unless
             * the caller parses it to a number first.
             */
            private String orderid;

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

            public String getImg_height() {
                return img_height;
            }

            public void setImg_height(String img_height) {
                this.img_height = img_height;
            }

            public String getImg_width() {
                return img_width;
            }

            public void setImg_width(String img_width) {
                this.img_width = img_width;
            }

            public String getCaruoseltype() {
                return caruoseltype;
            }

            public void setCaruoseltype(String caruoseltype) {
                this.caruoseltype = caruoseltype;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getBg_imgurl() {
                return bg_imgurl;
            }

            public void setBg_imgurl(String bg_imgurl) {
                this.bg_imgurl = bg_imgurl;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            /**
             * Returns imgurl, so the banner shows that image; bg_imgurl and adurl are not
             * consulted here and must be fetched through their own getters. A null imgurl is
             * handed back unchanged.
             */
            @Override
            public Object getXBannerUrl() {
                return imgurl;
            }
        }

        /**
         * Parcelable so it can travel in an Intent or Bundle. It writes indextype, then the item
         * list, and the Parcel constructor reads them back in that same order.
         */
        public static class HotgameBean implements Parcelable {

            private String indextype;
            /**
             * Each element is parceled by DataBean's own writeToParcel, so sending this block also
             * sends every item's strings and label list.
             */
            private List<DataBean> data;

            public String getIndextype() {
                return indextype;
            }

            public void setIndextype(String indextype) {
                this.indextype = indextype;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One hot game entry: fourteen strings plus a label list, all parceled by the methods
             * below.
             */
            public static class DataBean implements Parcelable {

                private String name;
                private String orderid;
                private String lanmu;
                private String type;
                private String caruoseltype;
                private String cn_name;
                private String game_id;
                private String typename;
                private String imgurl;
                private String adurl;
                private String image;
                private String publicity;
                /**
                 * Both rate values are strings; any numeric comparison needs parsing and must
                 * guard against null.
                 */
                private String ios_min_rate;
                private String ad_min_rate;
                /**
                 * Label list written last in the parcel, after all fourteen strings, using
                 * LabelBean's parcel format.
                 */
                private List<LabelBean> label;

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public String getLanmu() {
                    return lanmu;
                }

                public void setLanmu(String lanmu) {
                    this.lanmu = lanmu;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCaruoseltype() {
                    return caruoseltype;
                }

                public void setCaruoseltype(String caruoseltype) {
                    this.caruoseltype = caruoseltype;
                }

                public String getCn_name() {
                    return cn_name;
                }

                public void setCn_name(String cn_name) {
                    this.cn_name = cn_name;
                }

                public String getGame_id() {
                    return game_id;
                }

                public void setGame_id(String game_id) {
                    this.game_id = game_id;
                }

                public String getAdurl() {
                    return adurl;
                }

                public void setAdurl(String adurl) {
                    this.adurl = adurl;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public String getTypename() {
                    return typename;
                }

                public void setTypename(String typename) {
                    this.typename = typename;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getPublicity() {
                    return publicity;
                }

                public void setPublicity(String publicity) {
                    this.publicity = publicity;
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

                public List<LabelBean> getLabel() {
                    return label;
                }

                public void setLabel(List<LabelBean> label) {
                    this.label = label;
                }


                /**
                 * A label holding only id and name. It is Parcelable so it can be nested inside
                 * DataBean's parcel.
                 */
                public static class LabelBean implements Parcelable {

                    private String id;
                    private String name;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * Returns 0 because no field holds a file descriptor; every field is a String.
                     */
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes id then name, and the Parcel constructor reads them in the same
                     * order. Because both are strings, swapping the order on one side would not
                     * fail; id and name would simply come back exchanged.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.id);
                        dest.writeString(this.name);
                    }

                    public LabelBean() {
                    }

                    /**
                     * Rebuilds a label from a Parcel; CREATOR below calls it, and its reads must
                     * mirror writeToParcel.
                     */
                    protected LabelBean(Parcel in) {
                        this.id = in.readString();
                        this.name = in.readString();
                    }

                    /**
                     * Android's Parcel looks up this public static final field by the name
                     * CREATOR. DataBean passes it to createTypedArrayList to rebuild its label
                     * list.
                     */
                    public static final Parcelable.Creator<LabelBean> CREATOR = new Parcelable.Creator<LabelBean>() {
                        @Override
                        public LabelBean createFromParcel(Parcel source) {
                            return new LabelBean(source);
                        }

                        @Override
                        public LabelBean[] newArray(int size) {
                            return new LabelBean[size];
                        }
                    };
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the fields in a fixed order that differs from their declaration order and
                 * must match the Parcel constructor one to one. A field added to only one side
                 * shifts every later string, so for example name would come back in type and the
                 * list count would be misread.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.caruoseltype);
                    dest.writeString(this.adurl);
                    dest.writeString(this.cn_name);
                    dest.writeString(this.type);
                    dest.writeString(this.name);
                    dest.writeString(this.lanmu);
                    dest.writeString(this.game_id);
                    dest.writeString(this.orderid);
                    dest.writeString(this.imgurl);
                    dest.writeString(this.ad_min_rate);
                    dest.writeString(this.ios_min_rate);
                    dest.writeString(this.publicity);
                    dest.writeString(this.image);
                    dest.writeString(this.typename);
                    // writeTypedList writes the element count and then each element, or -1 for a
                    // null list. createTypedArrayList turns -1 back into null, so a null list and
                    // an empty list stay distinct after the round trip.
                    dest.writeTypedList(this.label);
                }

                public DataBean() {
                }

                /**
                 * Reads in exactly the order writeToParcel wrote: caruoseltype first and typename
                 * last among the strings, then the label list.
                 */
                protected DataBean(Parcel in) {
                    this.caruoseltype = in.readString();
                    this.adurl = in.readString();
                    this.cn_name = in.readString();
                    this.type = in.readString();
                    this.name = in.readString();
                    this.lanmu = in.readString();
                    this.game_id = in.readString();
                    this.orderid = in.readString();
                    this.imgurl = in.readString();
                    this.ad_min_rate = in.readString();
                    this.ios_min_rate = in.readString();
                    this.publicity = in.readString();
                    this.image = in.readString();
                    this.typename = in.readString();
                    // Rebuilds the labels with LabelBean.CREATOR, which matches how writeTypedList
                    // wrote each element.
                    this.label = in.createTypedArrayList(LabelBean.CREATOR);
                }

                /**
                 * Lets HotgameBean's Parcel constructor rebuild its data list via
                 * createTypedArrayList.
                 */
                public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel source) {
                        return new DataBean(source);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        return new DataBean[size];
                    }
                };
            }

            /**
             * Returns 0 because the fields are one string and a list of string-only items, none of
             * which carry file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.indextype);
                // Written after indextype; a null list is written as -1 and read back as null by
                // the constructor below.
                dest.writeTypedList(this.data);
            }

            public HotgameBean() {
            }

            /**
             * Mirror of writeToParcel: indextype first, then the item list rebuilt through
             * DataBean.CREATOR.
             */
            protected HotgameBean(Parcel in) {
                this.indextype = in.readString();
                this.data = in.createTypedArrayList(DataBean.CREATOR);
            }

            public static final Parcelable.Creator<HotgameBean> CREATOR = new Parcelable.Creator<HotgameBean>() {
                @Override
                public HotgameBean createFromParcel(Parcel source) {
                    return new HotgameBean(source);
                }

                @Override
                public HotgameBean[] newArray(int size) {
                    return new HotgameBean[size];
                }
            };
        }

        /**
         * Unlike HotgameBean it is not Parcelable. Its item type is borrowed from ServiceListBean,
         * so changes to that class change what this list holds.
         */
        public static class ServerlistBean {
            private String indextype;

            private List<ServiceListBean.DataBean> data;

            public String getIndextype() {
                return indextype;
            }

            public void setIndextype(String indextype) {
                this.indextype = indextype;
            }

            public List<ServiceListBean.DataBean> getData() {
                return data;
            }

            public void setData(List<ServiceListBean.DataBean> data) {
                this.data = data;
            }

        }

        /**
         * Marked Serializable so it can go into an Intent extra or Bundle. All four fields are
         * Strings, so default Java serialization covers the whole object.
         */
        public static class Indexalert implements Serializable {
            private String caruoseltype;
            private String adurl;
            private String cn_name;
            private String imgurl;

            public String getCaruoseltype() {
                return caruoseltype;
            }

            public void setCaruoseltype(String caruoseltype) {
                this.caruoseltype = caruoseltype;
            }

            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Pairs a block of ranked game lists with a list of tab keys and names.
         */
        public static class ToplistBean {

            private TopdataBean topdata;

            /**
             * Each TopkeyBean pairs a key with a display name; nothing here links a key to a
             * particular list in TopdataBean.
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

            public void setTopkey(List<TopkeyBean> topkey) {
                this.topkey = topkey;
            }

            /**
             * Holds a key, a name and five lists. All five share the MidoogametopBean element
             * type, so one item layout can render any of them. Each list may independently be
             * null.
             */
            public static class TopdataBean {
                private String key;
                private String name;

                private List<MidoogametopBean> gameType;

                private List<MidoogametopBean> midoogametop;

                private List<MidoogametopBean> hotpaygame;
                private List<MidoogametopBean> appidhotpaygame;
                private List<MidoogametopBean> hotnewgame;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<MidoogametopBean> getGameType() {
                    return gameType;
                }

                public void setGameType(List<MidoogametopBean> gameType) {
                    this.gameType = gameType;
                }

                public List<MidoogametopBean> getMidoogametop() {
                    return midoogametop;
                }

                public void setMidoogametop(List<MidoogametopBean> midoogametop) {
                    this.midoogametop = midoogametop;
                }

                public List<MidoogametopBean> getHotpaygame() {
                    return hotpaygame;
                }

                public void setHotpaygame(List<MidoogametopBean> hotpaygame) {
                    this.hotpaygame = hotpaygame;
                }

                public List<MidoogametopBean> getAppidhotpaygame() {
                    return appidhotpaygame;
                }

                public void setAppidhotpaygame(List<MidoogametopBean> appidhotpaygame) {
                    this.appidhotpaygame = appidhotpaygame;
                }

                public List<MidoogametopBean> getHotnewgame() {
                    return hotnewgame;
                }

                public void setHotnewgame(List<MidoogametopBean> hotnewgame) {
                    this.hotnewgame = hotnewgame;
                }

                /**
                 * One game row in a ranked list. Counts, rating, size and rank are all kept as
                 * strings, so any arithmetic or numeric sort needs parsing first.
                 */
                public static class MidoogametopBean {
                    private String gameid;
                    private String gamename;
                    private String micon;
                    /**
                     * star_mean is text, so a rating bar needs something like Float.parseFloat,
                     * which throws on null or non-numeric text.
                     */
                    private String star_mean;
                    private String adsize;
                    private String publicity;
                    private String ios_min_rate;
                    private String ad_min_rate;
                    /**
                     * top is a string rank; comparing it as text puts "10" before "2".
                     */
                    private String top;
                    private String downloads;
                    /**
                     * The labels use LabelBeanX rather than LabelBean, so these rows cannot be
                     * parceled the way HotgameBean's items are.
                     */
                    private List<LabelBeanX> label;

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

                    public List<LabelBeanX> getLabel() {
                        return label;
                    }

                    public void setLabel(List<LabelBeanX> label) {
                        this.label = label;
                    }


                    /**
                     * Same two string fields as LabelBean but a separate type with no Parcelable
                     * support. Moving a label between the two types needs a field-by-field copy.
                     */
                    public static class LabelBeanX {

                        private String id;
                        private String name;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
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

            /**
             * One tab descriptor: a key and the text shown for it.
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

        /**
         * One game category. Its id is an int rather than a string as elsewhere, so an absent
         * value leaves the default 0.
         */
        public static class TypearrBean {
            private int id;
            private String micon;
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

            public String getMicon() {
                return micon;
            }

            public void setMicon(String micon) {
                this.micon = micon;
            }

        }
    }
}
