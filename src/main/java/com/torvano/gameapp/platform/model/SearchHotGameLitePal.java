package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * A searched game name kept by LitePal for the game hot-search page; the name is stored as
 * account.
 */
public class SearchHotGameLitePal extends LitePalSupport {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
