/*
 * Holds one list of SearchGame entries, null until setGamelist is called and returned without
 * copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class SearchGameList {
    List<SearchGame> gamelist;

    public List<SearchGame> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<SearchGame> gamelist) {
        this.gamelist = gamelist;
    }
}
