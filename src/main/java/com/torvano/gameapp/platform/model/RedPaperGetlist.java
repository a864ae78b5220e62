/*
 * Holds a Page value beside a list of Redpacketlist entries; both are package-private fields
 * exposed by getters and setters and stay null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class RedPaperGetlist {

    Page page;
    List<Redpacketlist> redpacketlist;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<Redpacketlist> getRedpacketlist() {
        return redpacketlist;
    }

    public void setRedpacketlist(List<Redpacketlist> redpacketlist) {
        this.redpacketlist = redpacketlist;
    }
}
