package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Payload of mibpay/mibrechargelist: one page of the user's recharge orders. Paging stops when
 * page.now equals page.total.
 */
public class MainRechangeOrderList {

    private List<Mibrechargelist> mibrechargelist;
    private Page page;

    public List<Mibrechargelist> getMibrechargelist() {
        return mibrechargelist;
    }

    public Page getPage() {
        return page;
    }
}
