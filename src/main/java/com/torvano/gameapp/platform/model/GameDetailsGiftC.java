package com.torvano.gameapp.platform.model;

/**
 * One gift pack of a game (GameDetailsGift.libaoinfo) and the data of libao/giftinfo. It has every
 * field of Giftdata, the gift entry of the gift lists, plus the validity period: starttime and
 * endtime are Unix seconds as text.
 */
public class GameDetailsGiftC extends Giftdata {

    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
