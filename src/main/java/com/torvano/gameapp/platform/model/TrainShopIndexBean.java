/*
 * Models an index reply: a status, a message, and a DataBeanX holding two lists, indexdata
 * sections and carousel entries. Each IndexdataBean groups its own list of item records under a
 * type value and an order value. CarouselBean holds the slide entries. The nested classes are
 * static, only store references and compute nothing. Every value is a String kept as given,
 * including the order and type codes, so ordering or branching on them is left to the caller.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class TrainShopIndexBean {


    /**
     * sendstatus : 1
     * sendmsg : {system_type}
     * data : {indexdata=[{data=[{store_id=店铺id, store_name=店铺名称, goods_title=商品标题, cn_name=选区名称, goods_sale=未卖出数, goods_price=当前售价, caruoseltype=跳转类型，0无链接，1内部url,2外部url, orderid=订单id, adurl=轮播图地址, imgurl=推荐广告图地址}], order=推荐顺序, indextype=类型，1推荐商品，2首页商品}], carousel=[{cn_name=区域名, imgurl=轮播ID, caruoseltype=跳转类型，0无链接，1内部url,2外部url, adurl=url地址}]}
     */

    private String sendstatus;
    private String sendmsg;
    /**
     * The outer data holder is DataBeanX, a different class from the item type
     * IndexdataBean.DataBean. Code must import or qualify the right one.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Either list may be null when never set. An empty list and a missing list are different
         * states here.
         */
        private List<IndexdataBean> indexdata;
        private List<CarouselBean> carousel;

        /**
         * Returns the stored list itself, so sorting or filtering it in place changes what later
         * readers of this bean see.
         */
        public List<IndexdataBean> getIndexdata() {
            return indexdata;
        }

        public void setIndexdata(List<IndexdataBean> indexdata) {
            this.indexdata = indexdata;
        }

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public static class IndexdataBean {
            /**
             * The type code is held as text. Nothing here rejects codes outside those listed in
             * the class comment.
             */
            private String indextype;
            /**
             * A String, so sorting sections by it as text puts "10" before "2". Parse it to an int
             * before sorting in numeric order.
             */
            private String order;
            /**
             * The item records for this section. The list holds references as given and may be
             * null.
             */
            private List<DataBean> data;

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

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Shares cn_name, imgurl, adurl and caruoseltype with CarouselBean but is a separate
             * type. Moving values between the two means copying each field by hand.
             */
            public static class DataBean {

                private String cn_name;
                private String store_name;
                private String store_id;
                private String goods_title;
                private String goods_price;
                private String imgurl;
                private String adurl;
                private String orderid;
                /**
                 * Spelled caruoseltype as it stands. Renaming the field without renaming its
                 * getter and setter leaves the two out of step.
                 */
                private String caruoseltype;
                /**
                 * A count held as text, like goods_price. Any arithmetic on either needs parsing
                 * first and must cope with null.
                 */
                private String goods_sale;

                public String getGoods_sale() {
                    return goods_sale;
                }

                public void setGoods_sale(String goods_sale) {
                    this.goods_sale = goods_sale;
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

                public String getGoods_title() {
                    return goods_title;
                }

                public void setGoods_title(String goods_title) {
                    this.goods_title = goods_title;
                }

                public String getStore_id() {
                    return store_id;
                }

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }
            }
        }

        /**
         * A static nested sibling of IndexdataBean with no reference to it. Carousel entries are
         * independent of the index sections.
         */
        public static class CarouselBean {
            /**
             * cn_name : 区域名
             * imgurl : 轮播ID
             * caruoseltype : 跳转类型，0无链接，1内部url,2外部url
             * adurl : url地址
             */
            private String cn_name;
            private String imgurl;
            private String caruoseltype;
            private String adurl;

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


    }


}
