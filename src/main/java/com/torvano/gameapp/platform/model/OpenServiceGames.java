/*
 * Wraps one list of OpenServiceGame entries, held by reference and null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class OpenServiceGames {
    List<OpenServiceGame> list;

    public List<OpenServiceGame> getList() {
        return list;
    }

    public void setList(List<OpenServiceGame> list) {
        this.list = list;
    }


}
