/*
 * Adds one game_id string to BaseEvent, stored and returned unchanged; it starts out null.
 */
package com.torvano.gameapp.platform.event;

public class PopDownLoadEvent extends BaseEvent {
    private String game_id;
    public String getGame_id() {
        return game_id;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
