package com.torvano.gameapp.platform.model;

/**
 * Reply of auth/forgotpw and member/updatepw: the new login key and the user name.
 */
public class UserForget {
    private String memkey;
    private String username;

    public String getMemkey() {
        return memkey;
    }

    public String getUsername() {
        return username;
    }
}
