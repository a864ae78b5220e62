package com.torvano.gameapp.platform.event;

/**
 * Asks the comment screen to reply to one comment: msg carries the comment's er_id and name the
 * nickname of its author.
 */
public class RelpyEvent extends BaseEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
