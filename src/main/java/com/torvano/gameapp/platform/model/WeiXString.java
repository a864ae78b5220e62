/*
 * Wraps one Urlcode in a package-visible field with a getter and setter.
 */
package com.torvano.gameapp.platform.model;

public class WeiXString {

    Urlcode urlcode;

    public Urlcode getUrlcode() {
        return urlcode;
    }

    public void setUrlcode(Urlcode urlcode) {
        this.urlcode = urlcode;
    }
}
