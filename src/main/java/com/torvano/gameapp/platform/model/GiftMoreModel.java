/*
 * Groups a Giftdata list with a Page object and two strings, datetype and datakey, each set
 * independently through plain accessors. Nothing links this datetype to the datetype carried by
 * each Giftdata item.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GiftMoreModel {
    List<Giftdata> datalist;
    Page page;
    String datetype;
    String datakey;

    public List<Giftdata> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Giftdata> datalist) {
        this.datalist = datalist;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getDatetype() {
        return datetype;
    }

    public void setDatetype(String datetype) {
        this.datetype = datetype;
    }

    public String getDatakey() {
        return datakey;
    }

    public void setDatakey(String datakey) {
        this.datakey = datakey;
    }
}
