package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * A QQ account the user has recharged before, stored with LitePal for the history list of the
 * QQ coin screen.
 */
public class QQAccountBean extends LitePalSupport {

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
