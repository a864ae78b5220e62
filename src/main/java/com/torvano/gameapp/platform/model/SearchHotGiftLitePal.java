package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * A searched gift name kept by LitePal, the gift-side twin of SearchHotGameLitePal.
 */
public class SearchHotGiftLitePal extends LitePalSupport {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
