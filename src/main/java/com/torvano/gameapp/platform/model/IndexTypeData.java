package com.torvano.gameapp.platform.model;

/**
 * One game of a typed section (Indextypegame / IndexTypeGameList datalist). rate is shown as
 * given with a "折" suffix.
 */
public class IndexTypeData {

    private String gameid;
    private String name;
    private String typename;
    private String adsize;
    private String publicity;
    private String rate;
    private String micon;

    public String getGameid() {
        return gameid;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getAdsize() {
        return adsize;
    }

    public String getPublicity() {
        return publicity;
    }

    public String getRate() {
        return rate;
    }

    public String getMicon() {
        return micon;
    }
}
