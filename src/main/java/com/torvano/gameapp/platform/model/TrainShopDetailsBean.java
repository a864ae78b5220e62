/*
 * Holds the shop-detail reply as a status, a message and one goods item. Only the item is
 * Parcelable, so it can be handed between screens while the wrapper stays with the code that read
 * the reply. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * is how Android rebuilds an item from an extra.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of dlapi/shop/shopDetail: one goods item of the training shop.
 */
public class TrainShopDetailsBean {
    /**
     * Null when the reply carries no item. Nothing here checks sendstatus against it, so callers
     * must test data before use.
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

    /**
     * Goods details. Parcelable, because the purchase screens receive it as the "dataBean"
     * extra; goods_price carries a unit after a slash, such as "30/次". goods_type "1" is a
     * boosting (代练) service, any other value a goods item; goods_images are the detail pictures
     * and goods_content the description shown by TrainGoodDetailsActivity.
     */
    public static class DataBean implements Parcelable {
        private String goods_title;
        private String goods_price;
        private String goods_small_image;
        private String goods_sale;
        private String goods_type;
        private String store_name;
        private String goods_content;
        private List<String> goods_images;

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_small_image() {
            return goods_small_image;
        }

        public void setGoods_small_image(String goods_small_image) {
            this.goods_small_image = goods_small_image;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public List<String> getGoods_images() {
            return goods_images;
        }

        /**
         * Needed alongside the protected Parcel constructor, so an item can also be built empty
         * and then filled through the setters.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are inside, so the Parcel needs no special
            // handling.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the read order in DataBean(Parcel): adding, dropping or
            // moving a field in only one of them shifts every later value into the wrong field.
            dest.writeString(this.goods_title);
            dest.writeString(this.goods_price);
            dest.writeString(this.goods_small_image);
            dest.writeString(this.goods_sale);
            dest.writeString(this.goods_type);
            dest.writeString(this.store_name);
            dest.writeString(this.goods_content);
            // writeStringList records a null list as a marker rather than as an empty list, so a
            // missing image list survives the round trip as null.
            dest.writeStringList(this.goods_images);
        }

        protected DataBean(Parcel in) {
            this.goods_title = in.readString();
            this.goods_price = in.readString();
            this.goods_small_image = in.readString();
            this.goods_sale = in.readString();
            this.goods_type = in.readString();
            this.store_name = in.readString();
            this.goods_content = in.readString();
            // createStringArrayList builds a fresh ArrayList, or returns null when a null list was
            // written, so goods_images still needs a null check after unparceling.
            this.goods_images = in.createStringArrayList();
        }

        /**
         * Android looks this field up by the exact name CREATOR when reading the extra; newArray
         * only allocates, leaving every slot null.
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
}
