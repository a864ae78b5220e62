package com.torvano.gameapp.platform.model;

/**
 * Outer reply of every OkHttpFinal HttpRequest call: {"data":"x…y"}. data is the encoded
 * envelope; callers pass it to OkHttpUtils.decode and parse the result themselves.
 */
public class ComData {

    private String data;

    public String getData() {
        return data;
    }
}
