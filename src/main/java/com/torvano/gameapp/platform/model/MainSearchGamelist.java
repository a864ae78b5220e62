/*
 * Serializable record of one entry in the list that MainSearchList holds, with every value, colors
 * and rates included, kept as a String. firstrate and rate are separate fields, and nothing
 * derives one from the other. Package-private fields and plain accessors do no parsing, so an
 * unset field reads null.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class MainSearchGamelist implements Serializable {

    String appid;
    /**
     * agentcolor is kept as the raw string given; no format is checked here.
     */
    String agentcolor;
    String agentname;
    String gameid;
    String gamename;
    String firstrate;
    String rate;
    String micon;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getFirstrate() {
        return firstrate;
    }

    public void setFirstrate(String firstrate) {
        this.firstrate = firstrate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }
}
