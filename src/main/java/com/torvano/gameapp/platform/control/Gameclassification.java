package com.torvano.gameapp.platform.control;

import com.torvano.gameapp.platform.model.Classification;
import com.torvano.gameapp.platform.model.GameList;
import com.torvano.gameapp.platform.model.Page;

import java.util.List;

/**
 * Payload of stat/gamelist as the old category screens read it with OkHttpUtils.get: the category
 * row (typearr), one page of games (gamelist) and the paging block. GameClassificationActivity and
 * GameClassificationFragment use it without an import, so it lives in this package.
 */
public class Gameclassification {

    private List<Classification> typearr;
    private List<GameList> gamelist;
    private Page page;

    public List<Classification> getTypearr() {
        return typearr;
    }

    public List<GameList> getGamelist() {
        return gamelist;
    }

    public Page getPage() {
        return page;
    }
}
