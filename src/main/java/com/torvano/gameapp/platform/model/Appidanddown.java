/*
 * Bundles a game's appid and download value with a list position, agent name, image, game id and
 * an int agent flag; each accessor only reads or writes its field.
 */
package com.torvano.gameapp.platform.model;

public class Appidanddown {
    /**
     * These fields are package-private, so other classes in this package can access them without
     * the accessors.
     */
    String appid;
    String gamedown;
    /**
     * posi and isagent are ints that default to 0, so a stored 0 cannot be told apart from a value
     * never set.
     */
    int posi;
    String agentname;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String image;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    private String gameId;

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    int isagent;

    public int getIsagent() {
        return isagent;
    }

    public void setIsagent(int isagent) {
        this.isagent = isagent;
    }

    public int getPosi() {
        return posi;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public String getGamedown() {
        return gamedown;
    }

    public void setGamedown(String gamedown) {
        this.gamedown = gamedown;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
