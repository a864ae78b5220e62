package com.torvano.gameapp.platform.model;

/**
 * One hot-search entry of GiftSearchHot (hot games and hot gifts alike); gift_num is only shown
 * for the gift list.
 */
public class HotSearch {

    private String gamename;
    private String gameid;
    private String imgurl;
    private String gift_num;

    public String getGamename() {
        return gamename;
    }

    public String getGameid() {
        return gameid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getGift_num() {
        return gift_num;
    }
}
