package com.torvano.gameapp.platform.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the gift centre (an element of GiftIndexModex's list). It is handed to the
 * "more gifts" screens through an Intent, hence Serializable; its Giftdata items are Serializable
 * too. datakey "hotgamelist" marks the hot-games strip.
 */
public class GiftIndexChild implements Serializable {

    private String datakey;
    private String name;
    private List<Giftdata> data;

    public String getDatakey() {
        return datakey;
    }

    public String getName() {
        return name;
    }

    public List<Giftdata> getData() {
        return data;
    }
}
