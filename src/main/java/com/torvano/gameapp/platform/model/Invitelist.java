package com.torvano.gameapp.platform.model;

/**
 * One invited friend: user name, registration time (epoch seconds as text) and the reward the
 * inviter got for this friend.
 */
public class Invitelist {

    private String username;
    private String reg_time;
    private String fathermoney;

    public String getUsername() {
        return username;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getFathermoney() {
        return fathermoney;
    }
}
