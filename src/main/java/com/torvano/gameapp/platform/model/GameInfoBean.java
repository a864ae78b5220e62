/*
 * Holds one game-detail reply as an envelope (sendstatus, sendmsg) around a DataBean that carries
 * the page's text fields and its lists. Several list element types are borrowed from other beans
 * (TypeGameBean, CommentBean, GiftBean, RechargeCenterBean), so a change to those classes also
 * changes what is parsed here. The nested types are read only through getters and have no setters,
 * so outside code can read these values but not replace them. Only EvaluatedataBean can be written
 * to a Parcel; it travels alone and not with the rest of the page.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of stat/gameinfo: the whole game-detail page in one object. Every list may be null when
 * the server leaves that section out.
 */
public class GameInfoBean {

    /**
     * Everything the page shows sits under data; sendstatus and sendmsg are the envelope fields
     * beside it.
     */
    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public static class DataBean {

        /**
         * Every scalar below is kept as text, including counts and sizes, so any arithmetic on
         * them is left to callers.
         */
        private String name;
        private String micon;
        private String publicity;
        private String description;
        private String developer;
        private String typename;
        private String versions;
        private String downloads;
        private String adsize;
        private String adxt;
        private String size;
        /**
         * Held as text such as "10.00"; callers compare it with "10.00" and "10" to hide the
         * discount label.
         */
        private String ad_min_rate;
        /**
         * A second star_mean lives inside EvaluatedataBean; they are separate fields, and nothing
         * here keeps the two equal.
         */
        private String star_mean;
        private List<String> bigimage;
        /**
         * The element types on these lines belong to other beans, so the same row classes serve
         * this page and the lists those beans come from.
         */
        private List<TypeGameBean.DataBean.Label> label;
        private EvaluatedataBean evaluatedata;
        private List<CommentBean.DataBean.EvlistBean> evlist;
        private List<GiftBean.DataBean.LibaoinfoBean> libaoinfo;
        private List<VipdataBean> vipdata;
        private List<Serverdata> serverdata;
        private List<Welfare> welfare;
        private List<RechargeCenterBean.DataBean.PayindexnoticeBean> paynotice;
        private List<Gamevoucherlist> gamevoucherlist;

        public String getName() {
            return name;
        }

        public String getMicon() {
            return micon;
        }

        public String getPublicity() {
            return publicity;
        }

        public String getDescription() {
            return description;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getTypename() {
            return typename;
        }

        public String getVersions() {
            return versions;
        }

        public String getDownloads() {
            return downloads;
        }

        public String getAdsize() {
            return adsize;
        }

        public String getAdxt() {
            return adxt;
        }

        public String getSize() {
            return size;
        }

        public String getAd_min_rate() {
            return ad_min_rate;
        }

        public String getStar_mean() {
            return star_mean;
        }

        public List<String> getBigimage() {
            return bigimage;
        }

        public List<TypeGameBean.DataBean.Label> getLabel() {
            return label;
        }

        public EvaluatedataBean getEvaluatedata() {
            return evaluatedata;
        }

        public List<CommentBean.DataBean.EvlistBean> getEvlist() {
            return evlist;
        }

        public List<GiftBean.DataBean.LibaoinfoBean> getLibaoinfo() {
            return libaoinfo;
        }

        public List<VipdataBean> getVipdata() {
            return vipdata;
        }

        public List<Serverdata> getServerdata() {
            return serverdata;
        }

        public List<Welfare> getWelfare() {
            return welfare;
        }

        public List<RechargeCenterBean.DataBean.PayindexnoticeBean> getPaynotice() {
            return paynotice;
        }

        /**
         * GameInfoActivity calls size() on it without a null check, so the server must send an
         * array (possibly empty).
         */
        public List<Gamevoucherlist> getGamevoucherlist() {
            return gamevoucherlist;
        }

        /**
         * Rating summary. It travels in an Intent and a Bundle ("bean"), hence Parcelable; the
         * field order in writeToParcel and the Parcel constructor must stay identical.
         * The five star counts are Strings that callers parse with Integer.parseInt.
         */
        public static class EvaluatedataBean implements Parcelable {

            private String star_one;
            private String star_two;
            private String star_three;
            private String star_four;
            private String star_five;
            private String all_evaluate_num;
            /**
             * The only numeric field of the rating summary; it is written with writeInt and read
             * with readInt, so it keeps its type through the Parcel while the other counts stay
             * text.
             */
            private int star_all_num;
            private String star_mean;

            public String getStar_one() {
                return star_one;
            }

            public String getStar_two() {
                return star_two;
            }

            public String getStar_three() {
                return star_three;
            }

            public String getStar_four() {
                return star_four;
            }

            public String getStar_five() {
                return star_five;
            }

            public String getAll_evaluate_num() {
                return all_evaluate_num;
            }

            public int getStar_all_num() {
                return star_all_num;
            }

            public String getStar_mean() {
                return star_mean;
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.star_one);
                dest.writeString(this.star_two);
                dest.writeString(this.star_three);
                dest.writeString(this.star_four);
                dest.writeString(this.star_five);
                dest.writeString(this.all_evaluate_num);
                dest.writeInt(this.star_all_num);
                dest.writeString(this.star_mean);
            }

            /**
             * The public no-argument constructor builds an instance without a Parcel; the Parcel
             * constructor below is protected and is reached through CREATOR.
             */
            public EvaluatedataBean() {
            }

            /**
             * Reads values in exactly the order writeToParcel wrote them: five star counts,
             * all_evaluate_num, the int total, then star_mean.
             */
            protected EvaluatedataBean(Parcel in) {
                this.star_one = in.readString();
                this.star_two = in.readString();
                this.star_three = in.readString();
                this.star_four = in.readString();
                this.star_five = in.readString();
                this.all_evaluate_num = in.readString();
                this.star_all_num = in.readInt();
                this.star_mean = in.readString();
            }

            /**
             * Android finds this field by the name CREATOR when it rebuilds the object from an
             * Intent or Bundle, so the field must stay public, static and named exactly this.
             */
            public static final Creator<EvaluatedataBean> CREATOR = new Creator<EvaluatedataBean>() {
                @Override
                public EvaluatedataBean createFromParcel(Parcel source) {
                    return new EvaluatedataBean(source);
                }

                @Override
                public EvaluatedataBean[] newArray(int size) {
                    // Returns an array of the requested length whose slots are all null, for
                    // Parcel to fill when a typed array is read.
                    return new EvaluatedataBean[size];
                }
            };
        }

        /**
         * One VIP level row: name and the recharge amount needed for it.
         */
        public static class VipdataBean {

            private String vipname;
            /**
             * Text as sent by the server; it is displayed rather than computed with here.
             */
            private String vipprice;

            public String getVipname() {
                return vipname;
            }

            public String getVipprice() {
                return vipprice;
            }
        }

        /**
         * One server opening. sertime is epoch seconds as text; the adapter parses it with
         * Long.parseLong, so it must not be empty.
         */
        public static class Serverdata {

            private String sername;
            private String sertime;

            public String getSername() {
                return sername;
            }

            public String getSertime() {
                return sertime;
            }
        }

        /**
         * One recharge welfare. sendtype "1"/"2" can be applied for, "3" is viewed, "4" opens QQ.
         */
        public static class Welfare {

            private String id;
            private String weltitle;
            private String welcontent;
            private String sendtype;

            public String getId() {
                return id;
            }

            public String getWeltitle() {
                return weltitle;
            }

            public String getWelcontent() {
                return welcontent;
            }

            public String getSendtype() {
                return sendtype;
            }
        }

        /**
         * One voucher of the game, shown as "满limit减price" in the header.
         */
        public static class Gamevoucherlist {

            /**
             * Both values are text joined into the label, so limit "100" and price "10" read
             * 满100减10. Nothing checks that price is below limit.
             */
            private String limit;
            private String price;

            public String getLimit() {
                return limit;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
