/*
 * Holds a list of MoneyT whose accessors, named moneylist, read and write the field cashlist.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MoneyloglistT {


    Page page;

    List<MoneyT> cashlist;

    public List<MoneyT> getMoneylist() {
        return cashlist;
    }

    public void setMoneylist(List<MoneyT> moneylist) {
        this.cashlist = moneylist;
    }
}
