/*
 * Four public fields are used directly, without accessors; an unset logintime reads 0.
 */
package com.torvano.gameapp.platform.model;

public class LogincallBack {
    public String username;

    public long logintime;

    public String sign;

    public String memkey;
}
