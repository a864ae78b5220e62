package com.torvano.gameapp.platform.event;

/**
 * A JPush custom message passed on by MyReceiver: its text, title and msg_type.
 */
public class ToastMsgEvent extends BaseEvent {
    private String conetnt;
    private String title;
    private String type;

    public String getConetnt() {
        return conetnt;
    }

    public void setConetnt(String conetnt) {
        this.conetnt = conetnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
