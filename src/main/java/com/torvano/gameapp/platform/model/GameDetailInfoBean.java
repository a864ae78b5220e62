package com.torvano.gameapp.platform.model;

/**
 * One "label: value" row of the game info table (developer, category, version, size, system
 * requirement). Built by hand from GameInfoBean, not parsed from a reply.
 */
public class GameDetailInfoBean {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
