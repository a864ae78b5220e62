package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * The data of the wallet/moneyloglist reply: the paging block and one page of money log rows.
 */
public class Moneyloglist {

    private Page page;
    private List<Money> moneylist;

    public List<Money> getMoneylist() {
        return moneylist;
    }
}
