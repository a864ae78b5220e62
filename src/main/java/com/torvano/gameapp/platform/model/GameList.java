/*
 * Flat mutable record of nine string fields for one game entry. Each field is read and written
 * only through its matching getter and setter, with no validation or conversion. Every field stays
 * null until a setter runs.
 */
package com.torvano.gameapp.platform.model;

// 游戏榜单的游戏
public class GameList {

    /**
     * Underscore names such as ad_min_rate are matched exactly by getAd_min_rate and
     * setAd_min_rate, so renaming the field without its accessors breaks the pair.
     */
    private String ad_min_rate;
    private String adsize;
    private String adurl;
    /**
     * downloads is a String rather than a number, so a caller that sorts or sums it must parse it
     * first and handle null or non-numeric text.
     */
    private String downloads;
    private String gameid;
    private String micon;
    private String name;
    private String publicity;
    private String typename;

    public String getAd_min_rate() {
        return ad_min_rate;
    }

    public void setAd_min_rate(String ad_min_rate) {
        this.ad_min_rate = ad_min_rate;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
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

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }
}
