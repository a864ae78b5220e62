/*
 * Holds a memkey and username pair. getKey and setKey read and write memkey, and both fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.torvano.gameapp.platform.model;

public class User {
    String memkey;
    String username;

    public String getKey() {
        return memkey;
    }

    public void setKey(String memkey) {
        this.memkey = memkey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
