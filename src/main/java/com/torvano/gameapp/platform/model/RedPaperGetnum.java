/*
 * Keeps two counts, canbuynum and allnum, as strings, so any comparison between them needs parsing
 * by the caller.
 */
package com.torvano.gameapp.platform.model;

public class RedPaperGetnum {

    String canbuynum;
    String allnum;
    public String getCanbuynum() {
        return canbuynum;
    }

    public void setCanbuynum(String canbuynum) {
        this.canbuynum = canbuynum;
    }

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }
}
