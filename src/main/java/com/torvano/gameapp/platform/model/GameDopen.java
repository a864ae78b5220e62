/*
 * Mutable holder for three strings, gameid, sername and sertime. Each has a plain getter and
 * setter that store and return the reference as given, and each is null until set.
 */
package com.torvano.gameapp.platform.model;

public class GameDopen {
    String gameid;
    String sername;
    String sertime;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getSername() {
        return sername;
    }

    public void setSername(String sername) {
        this.sername = sername;
    }

    public String getSertime() {
        return sertime;
    }

    public void setSertime(String sertime) {
        this.sertime = sertime;
    }
}
