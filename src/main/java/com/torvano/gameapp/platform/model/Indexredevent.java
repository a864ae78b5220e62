package com.torvano.gameapp.platform.model;

/**
 * The red-packet event of the home icon row (IndexIconBean). status "200" means an event is
 * running, and data then carries its end time.
 */
public class Indexredevent {

    private String status;
    private Everdata data;

    public String getStatus() {
        return status;
    }

    public Everdata getData() {
        return data;
    }
}
