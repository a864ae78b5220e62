/*
 * Maps one group of the home game list, holding the group's rows in data. A row serves two shapes:
 * a game row filled from the reply, and a hand-built activity row that uses the ad and image
 * fields instead. Client code marks a group's first game by setting superType and id. Only Label
 * is Parcelable, so a label can be passed to another screen on its own.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One "gamelist" group of index/indextypegamelist: its games are in data.
 */
public class TypeGameBean {
    /**
     * Null when the group has no data array, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row of the home game list. Game rows come from the server; superType and id are set
     * by the client on the first game of a group to draw the group header. Activity rows are built
     * by hand and carry adurl, cn_name, caruoseltype, imgurl and the image size instead.
     */
    public static class DataBean {
        private String gameid;
        private String name;
        private String micon;
        private String publicity;
        private String typename;
        private String adsize;
        private String downloads;
        private String rate;
        /**
         * Has a getter but no setter, so hand-built activity rows always keep it null; an adapter
         * reading labels has to allow for that.
         */
        private List<Label> label;
        /**
         * Set only by the client on a group's first row. On every other row it stays null, which
         * is how a header row can be told apart from the rest.
         */
        private String superType;
        /**
         * Client-set together with superType. It is separate from gameid, which identifies the
         * game itself.
         */
        private String id;
        /**
         * The fields from here down are used by activity rows. On game rows from the reply they
         * stay null, or 0 for the sizes.
         */
        private String adurl;
        private String cn_name;
        private String caruoseltype;
        private String imgurl;
        /**
         * Plain ints that default to 0 when never set, so any aspect-ratio sum over them must
         * guard against a zero width or height. WelfareBean keeps the same sizes as text.
         */
        private int img_width;
        private int img_height;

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

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getAdsize() {
            return adsize;
        }

        public void setAdsize(String adsize) {
            this.adsize = adsize;
        }

        public String getDownloads() {
            return downloads;
        }

        public void setDownloads(String downloads) {
            this.downloads = downloads;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public List<Label> getLabel() {
            return label;
        }

        public String getSuperType() {
            return superType;
        }

        public void setSuperType(String superType) {
            this.superType = superType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        /**
         * cn_name can be set here but has no getter in this class.
         */
        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getCaruoseltype() {
            return caruoseltype;
        }

        public void setCaruoseltype(String caruoseltype) {
            this.caruoseltype = caruoseltype;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getImg_width() {
            return img_width;
        }

        public void setImg_width(int img_width) {
            this.img_width = img_width;
        }

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        /**
         * A game label. Parcelable, because it opens the label game list as the "label" extra.
         */
        public static class Label implements Parcelable {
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
             * Needed alongside the protected Parcel constructor, so a label can be built empty and
             * filled through its setters.
             */
            public Label() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as id then name; the Parcel constructor must read in the same order or
                // the two values swap.
                dest.writeString(this.id);
                dest.writeString(this.name);
            }

            protected Label(Parcel in) {
                // readString gives back null for a null that was written, so both fields keep
                // their null state through the extra.
                this.id = in.readString();
                this.name = in.readString();
            }

            /**
             * Android looks this up by the exact name CREATOR when reading the "label" extra back
             * into a Label.
             */
            public static final Parcelable.Creator<Label> CREATOR = new Parcelable.Creator<Label>() {
                @Override
                public Label createFromParcel(Parcel source) {
                    return new Label(source);
                }

                @Override
                public Label[] newArray(int size) {
                    return new Label[size];
                }
            };
        }
    }
}
