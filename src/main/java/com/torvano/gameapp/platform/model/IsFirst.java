/*
 * Holds one int firstbuy with accessors; the field is declared after them and reads 0 until set.
 */
package com.torvano.gameapp.platform.model;

public class IsFirst {
    public int getFirstbuy() {
        return firstbuy;
    }

    public void setFirstbuy(int firstbuy) {
        this.firstbuy = firstbuy;
    }

    int firstbuy;
}
