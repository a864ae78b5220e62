package com.torvano.gameapp.platform.model;

/**
 * A recharge product of the game-currency screens. QQCoinActivity only declares a list of it and
 * uses QQCoinListModel.DataBean.GoodscommonBean for the products it shows.
 */
public class ReChargeGameBean {

    private String comm_id;
    private String goods_num;
    private String goods_price;
    private String unit;
}
