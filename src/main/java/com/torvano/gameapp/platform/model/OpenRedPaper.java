package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * The data of the redpacket/getredpacket reply: the amount won ("0" when nothing was won) and the
 * voucher's validity in Unix seconds as strings. eventid is not in the reply; callers set it
 * before passing the object to OpenRedPaperActivity in the "openRedPaper" extra.
 */
public class OpenRedPaper implements Serializable {

    private String money;
    private String start_time;
    private String end_time;
    private String eventid;

    public String getMoney() {
        return money;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
