/*
 * Pairs one Indextypearr value with a list of IndexTypeData, the same element type
 * IndexTypeGameList holds; both package-private fields stay null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class Indextypegame{
    Indextypearr indextypearr;
    List<IndexTypeData> datalist;

    public Indextypearr getIndextypearr() {
        return indextypearr;
    }

    public void setIndextypearr(Indextypearr indextypearr) {
        this.indextypearr = indextypearr;
    }

    public List<IndexTypeData> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<IndexTypeData> datalist) {
        this.datalist = datalist;
    }
}
