package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Payload of goods/goodsorderlist: one page of the user's start-account orders.
 */
public class KaiJuOrderModel {

    private List<KaiJuOrder> orderslist;
    private Page page;

    public List<KaiJuOrder> getOrderslist() {
        return orderslist;
    }

    public Page getPage() {
        return page;
    }
}
