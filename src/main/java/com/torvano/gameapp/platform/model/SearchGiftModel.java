/*
 * Holds one list of Gamegiftlist entries, null until setGamegiftlist is called and returned
 * without copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class SearchGiftModel {
    List<Gamegiftlist> gamegiftlist;

    public List<Gamegiftlist> getGamegiftlist() {
        return gamegiftlist;
    }

    public void setGamegiftlist(List<Gamegiftlist> gamegiftlist) {
        this.gamegiftlist = gamegiftlist;
    }
}
