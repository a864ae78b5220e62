package com.torvano.gameapp.platform.model;

import org.litepal.crud.LitePalSupport;

/**
 * One recharge-game search history entry stored with LitePal. Rows are found by the gameName
 * column, so the field name is also the column name in the where clauses.
 */
public class GameHistorysLitePal extends LitePalSupport {

    private String gameName;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
