package com.torvano.gameapp.platform.model;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of goods/goodsinfo: one start-account goods item. It is handed to the confirm screen
 * as the "data" extra, hence Serializable. goods_type "1" or "2" picks the purchase form;
 * goods_price is an amount as text (parsed with Double.parseDouble).
 */
public class KaiJuDetailsModel implements Serializable {

    private String goods_id;
    private String goods_type;
    private String goods_title;
    private String goods_agentname;
    private String servicename;
    private String goods_voucher;
    private String goods_price;
    private String goods_content;
    private String game_icon;
    private List<String> goods_image;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_agentname() {
        return goods_agentname;
    }

    public String getServicename() {
        return servicename;
    }

    public String getGoods_voucher() {
        return goods_voucher;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public List<String> getGoods_image() {
        return goods_image;
    }
}
