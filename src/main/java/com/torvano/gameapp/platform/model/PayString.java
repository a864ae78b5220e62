/*
 * Exposes its single urlcode field through getData and setData.
 */
package com.torvano.gameapp.platform.model;

public class PayString {
    String urlcode;

    public String getData() {
        return urlcode;
    }

    public void setData(String data) {
        this.urlcode = data;
    }
}
