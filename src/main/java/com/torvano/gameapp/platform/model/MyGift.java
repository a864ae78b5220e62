package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * One gift code the user has taken (libao/usergiftlist). start_time and end_time are Unix seconds
 * as strings. Serializable because MyGiftView puts it into an Intent.
 */
public class MyGift implements Serializable {

    private String id;
    private String title;
    private String code;
    private String micon;
    private String start_time;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getMicon() {
        return micon;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
