/*
 * Wraps a single list of IndexTypeData in a package-private field that stays null until
 * setDatalist is called.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class IndexTypeGameList {

    List<IndexTypeData> datalist;

    public List<IndexTypeData> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<IndexTypeData> datalist) {
        this.datalist = datalist;
    }



}
