package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * Header of a typed game section: the type id and its name. It is passed to
 * IndexTypeGameActivity as the "data" extra, hence Serializable; IndexAdapter also builds one by
 * hand.
 */
public class Indextypearr implements Serializable {

    private String id;
    private String typename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
