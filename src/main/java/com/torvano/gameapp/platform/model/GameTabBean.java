package com.torvano.gameapp.platform.model;

/**
 * One tab of the game-detail screen: its title and the index of the list section it scrolls to.
 * Built by hand, never parsed.
 */
public class GameTabBean {

    private String name;
    private int position;

    public GameTabBean(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }
}
