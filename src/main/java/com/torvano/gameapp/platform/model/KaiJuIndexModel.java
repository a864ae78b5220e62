package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Payload of the start-account goods list (read with OkHttpUtils.get): one page of goods.
 * Paging stops when page.now equals page.total.
 */
public class KaiJuIndexModel {

    private List<KaijuGoods> goodslist;
    private Page page;

    public List<KaijuGoods> getGoodslist() {
        return goodslist;
    }

    public Page getPage() {
        return page;
    }
}
