package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * A game account the user has recharged before, stored with LitePal together with the game's
 * name and channel; the recharge popup lists the accounts of one game (where "gameName= ?").
 */
public class ReChargeAccountLitePal extends LitePalSupport {

    private String account;
    private String channel;
    private String gameName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
