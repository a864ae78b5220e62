package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * A recent game search kept by LitePal; SearchGameDBUtils queries it by gameName.
 */
public class SearchGameLitePal extends LitePalSupport {
    private String gameName;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
