package com.torvano.gameapp.platform.model;

/**
 * One user who opened a red packet of an event (redpacket/getredpacketuser): the user name, the
 * amount won and the time, in Unix seconds as a string.
 */
public class Redpacketlist {

    private String username;
    private String redmoney;
    private String start_time;

    public String getUsername() {
        return username;
    }

    public String getRedmoney() {
        return redmoney;
    }

    public String getStart_time() {
        return start_time;
    }
}
