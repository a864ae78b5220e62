package com.torvano.gameapp.platform.model;

/**
 * One red-packet event of the index/redpacketlist reply (todayredpacket and forenotice lists).
 * eventstatus is "1" not started, "2" running or "3" finished; the screens temporarily rewrite it
 * while sorting. Times are Unix seconds as strings; getnum/packetnum and getmoney/money are the
 * taken and total counts and amounts.
 */
public class RedPaperData {

    private String eventid;
    private String eventstatus;
    private String start_time;
    private String end_time;
    private String finish_time;
    private String getnum;
    private String packetnum;
    private String getmoney;
    private String money;

    public String getEventid() {
        return eventid;
    }

    public String getEventstatus() {
        return eventstatus;
    }

    public void setEventstatus(String eventstatus) {
        this.eventstatus = eventstatus;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getGetnum() {
        return getnum;
    }

    public String getPacketnum() {
        return packetnum;
    }

    public String getGetmoney() {
        return getmoney;
    }

    public String getMoney() {
        return money;
    }
}
