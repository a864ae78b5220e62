package com.torvano.gameapp.platform.event;

/**
 * Base of the EventBus events: carries an optional text message.
 */
public class BaseEvent {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
