/*
 * Holds two lists of the same Gamevoucherlist element type, so code written for one list works on
 * the other. Each list is stored by reference and may be null independently.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class DiKouQuanModel {
    List<Gamevoucherlist> commonvoucherlist;
    List<Gamevoucherlist> gamevoucherlist;

    public List<Gamevoucherlist> getCommonvoucherlist() {
        return commonvoucherlist;
    }

    public void setCommonvoucherlist(List<Gamevoucherlist> commonvoucherlist) {
        this.commonvoucherlist = commonvoucherlist;
    }

    public List<Gamevoucherlist> getGamevoucherlist() {
        return gamevoucherlist;
    }

    public void setGamevoucherlist(List<Gamevoucherlist> gamevoucherlist) {
        this.gamevoucherlist = gamevoucherlist;
    }
}
