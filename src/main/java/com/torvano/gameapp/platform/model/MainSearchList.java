/*
 * Wraps a package-visible list of MainSearchGamelist entries, null until set and stored without
 * copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MainSearchList {

    List<MainSearchGamelist> gamelist;

    public List<MainSearchGamelist> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<MainSearchGamelist> gamelist) {
        this.gamelist = gamelist;
    }
}
