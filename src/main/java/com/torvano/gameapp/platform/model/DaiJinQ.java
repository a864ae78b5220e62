/*
 * A flat holder of five strings with package-access fields, so code in the same package can bypass
 * the accessors. DaiJinQList holds instances of it in a list.
 */
package com.torvano.gameapp.platform.model;

public class DaiJinQ {
    String agentname;
    /**
     * Kept as raw text; anything that uses it must convert it and handle a null or malformed
     * value.
     */
    String agentcolor;
    String gamename;
    /**
     * Stored as text and never converted here.
     */
    String mib;
    String micon;

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAgentcolor() {
        return agentcolor;
    }

    public void setAgentcolor(String agentcolor) {
        this.agentcolor = agentcolor;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getMib() {
        return mib;
    }

    public void setMib(String mib) {
        this.mib = mib;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }
}
