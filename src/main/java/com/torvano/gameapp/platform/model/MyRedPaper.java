package com.torvano.gameapp.platform.model;

/**
 * One red packet (voucher) the user owns, from redpacket/memberredlist. start_time and end_time
 * are Unix seconds as strings; redmoney is summed by the exchange screens. isselect is a
 * client-side flag, false by default, toggled by MyPaperEXAdapter.
 */
public class MyRedPaper {

    private String redid;
    private double redmoney;
    private String start_time;
    private String end_time;
    private boolean isselect;

    public String getRedid() {
        return redid;
    }

    public double getRedmoney() {
        return redmoney;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
