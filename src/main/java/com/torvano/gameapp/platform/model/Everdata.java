package com.torvano.gameapp.platform.model;

/**
 * Data of the running red-packet event (Indexredevent). The times are Unix seconds and are used
 * in countdown arithmetic; getnum and packetnum are counts as text, parsed for the progress bar.
 */
public class Everdata {

    private long start_time;
    private long end_time;
    private long nowtime;
    private String getnum;
    private String packetnum;

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getNowtime() {
        return nowtime;
    }

    public String getGetnum() {
        return getnum;
    }

    public String getPacketnum() {
        return packetnum;
    }
}
