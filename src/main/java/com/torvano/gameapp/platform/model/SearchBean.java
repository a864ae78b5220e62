package com.torvano.gameapp.platform.model;

/**
 * One filter option of goods/goodsselect: the text shown and the value sent back as gameid or
 * ordertype. ischeck is client-side state only, for the selected mark.
 */
public class SearchBean {
    private String showname;
    private String searchval;
    private boolean ischeck;

    public String getShowname() {
        return showname;
    }

    public String getSearchval() {
        return searchval;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
