/*
 * Holds seven package-private String fields for one game entry, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.torvano.gameapp.platform.model;

public class OpenServiceGame {
    String gamename;
    String sername;
    /**
     * sertime stays as text. Sorting entries by it compares characters, so the result matches time
     * order only if every value uses the same fixed-width format.
     */
    String sertime;
    String gameid;
    String serstatus;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * Declared among the accessors, as imgurl is below; where a field is placed changes nothing at
     * runtime.
     */
    String typename;

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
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

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getSerstatus() {
        return serstatus;
    }

    public void setSerstatus(String serstatus) {
        this.serstatus = serstatus;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    String imgurl;
}
