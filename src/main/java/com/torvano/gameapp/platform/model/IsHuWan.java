/*
 * Holds an int username_from and a String to_username in package-private fields; the int reads 0
 * and the string null until set.
 */
package com.torvano.gameapp.platform.model;

public class IsHuWan {

    int username_from;
    String to_username;

    public int getUsername_from() {
        return username_from;
    }

    public void setUsername_from(int username_from) {
        this.username_from = username_from;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }
}
