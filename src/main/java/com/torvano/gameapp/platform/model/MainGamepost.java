package com.torvano.gameapp.platform.model;

/**
 * Request body for OkHttpUtils.PostNojia with noadd 2: sent as the form fields "fromtype" and
 * "page". Built by hand, never parsed.
 */
public class MainGamepost {

    private String fromtype;
    private int page;

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
