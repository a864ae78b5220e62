package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * An account entered on the WM coin screen, kept by LitePal as input history.
 */
public class WMAccountBean extends LitePalSupport {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
