package com.torvano.gameapp.platform.model;

/**
 * One game category of the stat/gamelist typearr. id is kept as text because it goes straight
 * into the next request as the type query parameter.
 */
public class Classification {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
