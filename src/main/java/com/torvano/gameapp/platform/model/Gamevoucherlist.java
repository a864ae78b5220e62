package com.torvano.gameapp.platform.model;

/**
 * One voucher in DiKouQuanModel's lists. start_time and end_time are epoch seconds as text;
 * price and limit are amounts as text (parsed with Double.parseDouble); isget "0" not taken,
 * "1" taken.
 */
public class Gamevoucherlist {

    private String id;
    private String title;
    private String start_time;
    private String end_time;
    private String price;
    private String limit;
    private String isget;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPrice() {
        return price;
    }

    public String getLimit() {
        return limit;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }
}
