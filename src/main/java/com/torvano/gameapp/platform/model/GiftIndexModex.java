package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Holds one list of GiftIndexChild in the field data, exposed through accessors named getList and
 * setList rather than after the field.
 */
public class GiftIndexModex {
    List<GiftIndexChild> data;

    public List<GiftIndexChild> getList() {
        return data;
    }

    public void setList(List<GiftIndexChild> data) {
        this.data = data;
    }
}
