/*
 * Holds one list of Giftdata entries under the name gamelist, set and returned by reference
 * without copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GifthisGame {
    List<Giftdata> gamelist;

    public List<Giftdata> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<Giftdata> gamelist) {
        this.gamelist = gamelist;
    }
}
