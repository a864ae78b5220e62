/*
 * Describes one home-page advertisement block: indextype and order strings beside a DataBean that
 * carries image URLs, their int sizes, a link and a name. It has no logic and is not Parcelable,
 * so unlike HotSearchBean it cannot be written into a Parcel as is. It is filled and read only
 * through its setters and getters.
 */
package com.torvano.gameapp.platform.model;

public class IndexAdvertisementBean {

    private DataBean data;
    private String indextype;
    /**
     * order is text, so sorting blocks by it as strings puts "10" before "2"; parse it first to
     * get numeric order.
     */
    private String order;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getIndextype() {
        return indextype;
    }

    public void setIndextype(String indextype) {
        this.indextype = indextype;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public static class DataBean {

        /**
         * The four int size fields read 0 when never set, which cannot be told apart from a real
         * 0. Check for 0 before dividing by a height; for example, 750 over 300 gives a ratio of
         * 2.5.
         */
        private int bgimg_width;
        private int bgimg_height;
        private String bg_imgurl;
        private String caruoseltype;
        private String adurl;
        private String imgurl;
        private int img_width;
        private int img_height;
        private String cn_name;

        public int getBgimg_width() {
            return bgimg_width;
        }

        public void setBgimg_width(int bgimg_width) {
            this.bgimg_width = bgimg_width;
        }

        public int getBgimg_height() {
            return bgimg_height;
        }

        public void setBgimg_height(int bgimg_height) {
            this.bgimg_height = bgimg_height;
        }

        public String getBg_imgurl() {
            return bg_imgurl;
        }

        public void setBg_imgurl(String bg_imgurl) {
            this.bg_imgurl = bg_imgurl;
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
    }
}
