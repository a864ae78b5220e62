/*
 * One read-only row of a start-account goods list: seven text fields with getters only, named as
 * in KaiJuDetailsModel but without its type, content and images.
 */
package com.torvano.gameapp.platform.model;

/**
 * One goods entry of the start-account (开局) shop lists. goods_price is an amount as text.
 */
public class KaijuGoods {

    private String goods_id;
    private String goods_title;
    private String goods_agentname;
    private String servicename;
    private String goods_voucher;
    /**
     * Any arithmetic must parse it first, and an empty or non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String goods_price;
    private String game_icon;

    public String getGoods_id() {
        return goods_id;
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

    public String getGame_icon() {
        return game_icon;
    }
}
