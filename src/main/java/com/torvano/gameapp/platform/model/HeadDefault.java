/*
 * Holds one list of Defaultface entries; the setter replaces it whole and the getter returns it by
 * reference.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class HeadDefault {
    List<Defaultface> defaultface;

    public List<Defaultface> getDefaultface() {
        return defaultface;
    }

    public void setDefaultface(List<Defaultface> defaultface) {
        this.defaultface = defaultface;
    }
}
