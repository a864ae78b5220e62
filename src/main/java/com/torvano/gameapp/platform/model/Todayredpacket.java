package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * One red packet group of index/redpacketlist; status "200" means data holds the packets.
 */
public class Todayredpacket {
    private String status;
    private List<RedPaperData> data;

    public String getStatus() {
        return status;
    }

    public List<RedPaperData> getData() {
        return data;
    }
}
