/*
 * Holds a list of time strings alongside a list of OpenServiceGame lists. Nothing here ties their
 * sizes together, so any pairing between them by index is left to callers.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class OpenList {
    List<String> listtime;

    public List<String> getListtime() {
        return listtime;
    }

    public void setListtime(List<String> listtime) {
        this.listtime = listtime;
    }

    public List<List<OpenServiceGame>> getListgames() {
        return listgames;
    }

    public void setListgames(List<List<OpenServiceGame>> listgames) {
        this.listgames = listgames;
    }

    List<List<OpenServiceGame>> listgames;
}
