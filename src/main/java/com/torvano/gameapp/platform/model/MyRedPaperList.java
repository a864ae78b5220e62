/*
 * Wraps a list of MyRedPaper entries in the redpacklist field, which is exposed through getList
 * and setList.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MyRedPaperList {
    List<MyRedPaper> redpacklist;

    public List<MyRedPaper> getList() {
        return redpacklist;
    }

    public void setList(List<MyRedPaper> list) {
        this.redpacklist = list;
    }

}
