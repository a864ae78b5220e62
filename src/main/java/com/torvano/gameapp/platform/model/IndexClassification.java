package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Payload of index/indextypegamelist (read with OkHttpUtils.get): one page of typed game
 * sections. IndexFragment stops paging when page.now equals page.total.
 */
public class IndexClassification {

    private List<Indextypegame> indextypegamelist;
    private Page page;

    public List<Indextypegame> getIndextypegamelist() {
        return indextypegamelist;
    }

    public Page getPage() {
        return page;
    }
}
