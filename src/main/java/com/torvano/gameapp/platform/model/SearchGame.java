/*
 * Holds one parsed game row with read-only text values; no field is converted, so sizes, rates and
 * counts must be parsed by whoever uses them.
 */
package com.torvano.gameapp.platform.model;

/**
 * One game row of stat/gameRechargesearch. All values arrive as text.
 */
public class SearchGame {
    /**
     * Every field has only a getter, so a key missing from the row leaves that value null.
     */
    private String gameid;
    private String name;
    private String micon;
    private String publicity;
    private String typename;
    private String adsize;
    private String ad_min_rate;
    private String downloads;

    public String getGameid() {
        return gameid;
    }

    public String getName() {
        return name;
    }

    public String getMicon() {
        return micon;
    }

    public String getPublicity() {
        return publicity;
    }

    public String getTypename() {
        return typename;
    }

    public String getAdsize() {
        return adsize;
    }

    public String getAd_min_rate() {
        return ad_min_rate;
    }

    public String getDownloads() {
        return downloads;
    }
}
