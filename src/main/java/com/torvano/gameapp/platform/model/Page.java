package com.torvano.gameapp.platform.model;

/**
 * Paging block of a list reply: now is the page just returned, total the number of pages, and
 * allnum the number of rows over all pages. Callers stop loading more when now equals total.
 */
public class Page {

    private int total;
    private int now;
    private int allnum;

    public int getTotal() {
        return total;
    }

    public int getNow() {
        return now;
    }

    public int getAllnum() {
        return allnum;
    }
}
