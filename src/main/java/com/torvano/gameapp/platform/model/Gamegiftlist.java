/*
 * Mutable holder for six strings per game: gameid, gift_num, initial, pinyin, micon and gamename.
 * Each is stored and returned unchanged by its getter and setter. The fields have no access
 * modifier, so code in the same package can bypass the accessors.
 */
package com.torvano.gameapp.platform.model;

public class Gamegiftlist {
    String gameid;
    /**
     * gift_num is a String, so a count such as "3" needs parsing before any arithmetic, and the
     * caller must handle null or non-numeric text.
     */
    String gift_num;
    String initial;
    String pinyin;
    String micon;
    String gamename;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
}
