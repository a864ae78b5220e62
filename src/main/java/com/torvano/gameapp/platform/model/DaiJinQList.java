/*
 * Wraps a single list of DaiJinQ entries; the list is stored by reference and may be null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class DaiJinQList {
    List<DaiJinQ> miblist;

    public List<DaiJinQ> getMiblist() {
        return miblist;
    }

    public void setMiblist(List<DaiJinQ> miblist) {
        this.miblist = miblist;
    }
}
