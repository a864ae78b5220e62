package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Data of stat/gamestat?gameid=…: one page of a game's server openings (开服).
 */
public class GameDopenList {

    private List<GameDopen> gamelist;

    public List<GameDopen> getGamelist() {
        return gamelist;
    }
}
