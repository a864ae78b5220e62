/*
 * Holds a single list of GameDetailsGiftC entries through a plain getter and setter, with no check
 * or copy of the stored value.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

// 游戏详情礼包
public class GameDetailsGift {


    List<GameDetailsGiftC> libaoinfo;

    public List<GameDetailsGiftC> getLibaoinfo() {
        return libaoinfo;
    }

    public void setLibaoinfo(List<GameDetailsGiftC> libaoinfo) {
        this.libaoinfo = libaoinfo;
    }
}
