package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * One game of redpacket/redpacketgameslist that red packets can be exchanged into. Serializable
 * because the picked entry travels to the exchange screen as the "gameinfo" extra; id is sent back
 * as redgameid.
 */
public class Agentgamelist implements Serializable {

    private String id;
    private String gamename;
    private String agentname;
    /**
     * Colour text for Color.parseColor, e.g. "#ff6600"; may be empty or null.
     */
    private String agentcolor;
    private String imgicon;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getAgentname() {
        return agentname;
    }

    public String getAgentcolor() {
        return agentcolor;
    }

    public String getImgicon() {
        return imgicon;
    }
}
