/*
 * Holds hot-search data for two tabs under the usual two status strings. DataBean carries one top
 * search string per tab and one list per tab. The gift and game item types have the same four
 * string fields but stay distinct types, so an adapter written for one list cannot take the other
 * without conversion. Everything is plain getters and setters, and any field may be null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * 游戏/礼包--热门搜索
 */
public class GameAndGiftHotSearchBean {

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
     * Each tab has a single top string and a list of entries. The string and the list are set
     * separately, so nothing keeps the top search in step with the list's first entry.
     */
    public static class DataBean {

        private String topgiftsearch;
        private String topgamesearch;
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

        /**
         * One entry in the gift tab. gift_num is text, so showing or comparing it as a count needs
         * parsing with a null guard.
         */
        public static class HotgiftsearchBean {

            private String gamename;
            private String gameid;
            private String gift_num;
            private String imgurl;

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
        }

        /**
         * One entry in the game tab. It has the same four fields as HotgiftsearchBean, but because
         * the class is separate a value of one cannot be assigned to the other.
         */
        public static class HotgamesearchBean {

            private String gamename;
            private String gameid;
            private String imgurl;
            private String gift_num;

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

        }

    }
}
