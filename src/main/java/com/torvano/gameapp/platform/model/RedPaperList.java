/*
 * Holds two Todayredpacket values, todayredpacket and forenotice, plus nowtime as a string; both
 * packet fields share one type, so mixing up their setters still compiles.
 */
package com.torvano.gameapp.platform.model;

public class RedPaperList {

    Todayredpacket todayredpacket;
    Todayredpacket forenotice;
    /**
     * Time kept as text; nothing here parses or validates it.
     */
    String nowtime;

    public Todayredpacket getTodayredpacket() {
        return todayredpacket;
    }

    public void setTodayredpacket(Todayredpacket todayredpacket) {
        this.todayredpacket = todayredpacket;
    }

    public Todayredpacket getForenotice() {
        return forenotice;
    }

    public void setForenotice(Todayredpacket forenotice) {
        this.forenotice = forenotice;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

}
