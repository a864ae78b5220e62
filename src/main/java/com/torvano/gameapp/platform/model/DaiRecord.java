package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of wallet/mibchangelist: one page of the user's voucher (代金券) change records plus the
 * paging info that decides whether more can be loaded.
 */
public class DaiRecord {

    private Page page;
    private List<Mibchangelist> mibchangelist;

    public Page getPage() {
        return page;
    }

    public List<Mibchangelist> getMibchangelist() {
        return mibchangelist;
    }
}
