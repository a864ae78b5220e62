/*
 * Holds one game list entry as sixteen String fields with matching getters and setters and no
 * other logic. The fields have no access modifier, so code in the same package can read or write
 * them directly without going through the setters.
 */
package com.torvano.gameapp.platform.model;

public class IndextGameList {

    String gameid;
    String agentid;
    /**
     * agentcolor is kept as plain text; any conversion to a color value happens wherever it is
     * read.
     */
    String agentcolor;
    String agentname;
    /**
     * rate, firstrate and ad_min_rate are strings, so any arithmetic or comparison on them needs
     * parsing first. A null value makes Double.parseDouble throw NullPointerException, and
     * non-numeric text makes it throw NumberFormatException.
     */
    String rate;
    String firstrate;
    String ad_min_rate;
    String gamename;
    /**
     * downloads and adsize are text as well, so a count such as "1200" must be parsed before it
     * can be summed or compared.
     */
    String downloads;
    String adsize;
    String appid;
    String type;
    String typename;
    String publicity;
    String micon;
    String down;

    public String getAd_min_rate() {
        return ad_min_rate;
    }

    public void setAd_min_rate(String ad_min_rate) {
        this.ad_min_rate = ad_min_rate;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentcolor() {
        return agentcolor;
    }

    public void setAgentcolor(String agentcolor) {
        this.agentcolor = agentcolor;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFirstrate() {
        return firstrate;
    }

    public void setFirstrate(String firstrate) {
        this.firstrate = firstrate;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getAdsize() {
        return adsize;
    }

    public void setAdsize(String adsize) {
        this.adsize = adsize;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }
}
