package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Data of stat/gameinfo?gameid=…: the game shown on the old game-detail screen. Every value is
 * text except bigimage, the list of screenshot URLs.
 */
public class GameDetails {
    private String gameid;
    private String name;
    private String micon;
    private String adxt;
    /**
     * Lowest first-charge discount as text, e.g. "10.00" (no discount) or "3.8".
     */
    private String ad_min_rate;
    private String developer;
    private String typename;
    private String size;
    private String downloads;
    private String versions;
    private String publicity;
    /**
     * HTML text, shown through Html.fromHtml.
     */
    private String description;
    /**
     * "0" means the game has no account (开局号) goods.
     */
    private String goodsgame;
    private List<String> bigimage;

    public String getGameid() {
        return gameid;
    }

    public String getName() {
        return name;
    }

    public String getMicon() {
        return micon;
    }

    public String getAdxt() {
        return adxt;
    }

    public String getAd_min_rate() {
        return ad_min_rate;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getTypename() {
        return typename;
    }

    public String getSize() {
        return size;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getVersions() {
        return versions;
    }

    public String getPublicity() {
        return publicity;
    }

    public String getDescription() {
        return description;
    }

    public String getGoodsgame() {
        return goodsgame;
    }

    public List<String> getBigimage() {
        return bigimage;
    }
}
