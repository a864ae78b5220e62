/*
 * Carries a game listing split into two lists, big_newgame and min_newgame, plus two top-level
 * text fields, indextype and order. The two lists hold separate nested types with the same eleven
 * String fields. An entry from one list therefore can't be passed where the other type is expected
 * without copying its fields across. All accessors store and return values as given, with no
 * defaults, so anything not set reads back as null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class NewGameBean {

    private DataBean data;
    /**
     * indextype and order are plain strings; this class neither parses order nor checks indextype
     * against any set of values.
     */
    private String indextype;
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

    /**
     * Groups the two lists. Each can be null or empty on its own, and the setters keep the
     * caller's list objects rather than copies.
     */
    public static class DataBean {
        /**
         * Entries here are BigNewgameBean. The same list object is held, so changes made to it
         * after setBig_newgame show up in later getBig_newgame calls.
         */
        private List<BigNewgameBean> big_newgame;
        private List<MinNewgameBean> min_newgame;

        public List<BigNewgameBean> getBig_newgame() {
            return big_newgame;
        }

        public void setBig_newgame(List<BigNewgameBean> big_newgame) {
            this.big_newgame = big_newgame;
        }

        public List<MinNewgameBean> getMin_newgame() {
            return min_newgame;
        }

        public void setMin_newgame(List<MinNewgameBean> min_newgame) {
            this.min_newgame = min_newgame;
        }

        /**
         * Has the same field set as BigNewgameBean but is declared separately. A field added to
         * one type has to be added to the other by hand if both lists are to carry the same data.
         */
        public static class MinNewgameBean {

            /**
             * Kept as spelled: the accessors are getCaruoseltype and setCaruoseltype, and anything
             * matching by field name must use this exact spelling.
             */
            private String caruoseltype;
            private String adurl;
            private String cn_name;
            private String type;
            private String name;
            private String lanmu;
            private String game_id;
            /**
             * orderid is text, so sorting entries by it compares characters, not numbers: "10"
             * sorts before "9" unless the caller parses the values first.
             */
            private String orderid;
            private String imgurl;
            /**
             * min_rate is held as a String like every other field, so an empty or non-numeric
             * value passes through unchanged.
             */
            private String min_rate;
            private String typename;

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

            public String getLanmu() {
                return lanmu;
            }

            public void setLanmu(String lanmu) {
                this.lanmu = lanmu;
            }

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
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

            public String getMin_rate() {
                return min_rate;
            }

            public void setMin_rate(String min_rate) {
                this.min_rate = min_rate;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }

        /**
         * Mirrors MinNewgameBean field for field, with eleven String fields and matching
         * accessors. The two types share no supertype or interface.
         */
        public static class BigNewgameBean {

            private String caruoseltype;
            private String adurl;
            private String cn_name;
            private String type;
            private String name;
            private String lanmu;
            private String game_id;
            private String orderid;
            private String imgurl;
            /**
             * min_rate appears here too, so both kinds of list expose it under the same accessor
             * name even though the types are unrelated.
             */
            private String min_rate;
            private String typename;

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

            public String getLanmu() {
                return lanmu;
            }

            public void setLanmu(String lanmu) {
                this.lanmu = lanmu;
            }

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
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

            public String getMin_rate() {
                return min_rate;
            }

            public void setMin_rate(String min_rate) {
                this.min_rate = min_rate;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }
    }
}
