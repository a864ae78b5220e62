package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * The data of the index/newgameagentlist reply as read by OkHttpUtils.get: the paging block and
 * one page of games.
 */
public class Newgameagentlist {

    private Page page;
    private List<IndextGameList> gamelist;

    public Page getPage() {
        return page;
    }

    public List<IndextGameList> getGamelist() {
        return gamelist;
    }
}
