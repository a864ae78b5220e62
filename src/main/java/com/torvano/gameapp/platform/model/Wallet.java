/*
 * Maps the login-check reply into thirteen text fields with getters only; nothing is parsed or
 * checked here. Callers turn the balances into numbers themselves and must handle null when a
 * field is missing from the reply.
 */
package com.torvano.gameapp.platform.model;

/**
 * Reply of auth/islogin for the OkHttpUtils callers: the wallet balances and the profile
 * fields. Amounts arrive as text such as "0.00".
 */
public class Wallet {
    /**
     * money and money_freeze are separate balances; nothing here adds them or checks that they
     * agree with cash or allcash.
     */
    private String money;
    private String money_freeze;
    private String cash;
    private String cash_money;
    private String allcash;
    private String rate;
    /**
     * Text flag kept as received; any check on it must compare the string and allow for null.
     */
    private String haspasswd;
    private String mobile;
    private String nickname;
    private String face;
    private String real_status;
    private String user_level;
    /**
     * usertype and user_level are raw text with no mapping to meanings in this class.
     */
    private String usertype;

    public String getMoney() {
        return money;
    }

    public String getMoney_freeze() {
        return money_freeze;
    }

    public String getCash() {
        return cash;
    }

    public String getCash_money() {
        return cash_money;
    }

    public String getAllcash() {
        return allcash;
    }

    public String getRate() {
        return rate;
    }

    public String getHaspasswd() {
        return haspasswd;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getReal_status() {
        return real_status;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUsertype() {
        return usertype;
    }
}
