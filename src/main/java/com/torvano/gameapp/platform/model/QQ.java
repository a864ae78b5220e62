package com.torvano.gameapp.platform.model;

/**
 * The data of the auth/kefu reply as read by OkHttpUtils.get: the customer-service QQ number and
 * e-mail address.
 */
public class QQ {

    private String qq;
    private String email;

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }
}
