package com.torvano.gameapp.platform.model;

/**
 * A game tile of the old home page (new and hot game rows): its id, name, type name and icon URL.
 */
public class NewGame {

    private String game_id;
    private String name;
    private String typename;
    private String imgurl;

    public String getGame_id() {
        return game_id;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getImgurl() {
        return imgurl;
    }
}
