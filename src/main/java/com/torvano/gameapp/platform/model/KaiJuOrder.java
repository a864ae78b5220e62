/*
 * Mutable record of one order, with every value, times, price and quantity included, kept as a
 * String and passed in and out unchanged by paired getters and setters. Nothing is validated,
 * parsed or defaulted, so any field never set reads null. The class implements Serializable and
 * holds only String fields, so a whole instance can go through Java serialization. Fields are
 * package-private, so other classes in this package can also read and write them without the
 * accessors.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class KaiJuOrder implements Serializable {

    /**
     * order_id and order_sn are stored separately; nothing here keeps them consistent with each
     * other.
     */
    String order_id;
    String gamename;
    String gameid;
    String agentname;
    String order_servicename;
    String appid;
    /**
     * The three time fields are raw text with no parsing, so ordering or formatting them is left
     * to callers, and an unset one is null.
     */
    String must_paytime;
    String create_time;
    String finish_time;
    /**
     * No enum or range check applies to order_status or order_type, so any string, including an
     * unknown one, is stored as given.
     */
    String order_status;
    String game_account;
    String game_passwd;
    String order_type;
    /**
     * goods_price and goods_num stay text, so a total has to be parsed out: for example,
     * Double.parseDouble("12.50") * Integer.parseInt("2") gives 25.0, while a null or non-numeric
     * value makes the parse throw.
     */
    String goods_price;
    String paytype_name;
    String goods_title;
    String goods_num;
    String order_icon;
    String goods_id;
    String order_sn;
    String fromtype;
    String beizhu;
    String goods_voucher;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Each setter stores the reference it is given without trimming or checking, and the matching
     * getter returns that same reference.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getOrder_servicename() {
        return order_servicename;
    }

    public void setOrder_servicename(String order_servicename) {
        this.order_servicename = order_servicename;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMust_paytime() {
        return must_paytime;
    }

    public void setMust_paytime(String must_paytime) {
        this.must_paytime = must_paytime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    public String getGame_passwd() {
        return game_passwd;
    }

    public void setGame_passwd(String game_passwd) {
        this.game_passwd = game_passwd;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPaytype_name() {
        return paytype_name;
    }

    public void setPaytype_name(String paytype_name) {
        this.paytype_name = paytype_name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_icon() {
        return order_icon;
    }

    public void setOrder_icon(String order_icon) {
        this.order_icon = order_icon;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getGoods_voucher() {
        return goods_voucher;
    }

    public void setGoods_voucher(String goods_voucher) {
        this.goods_voucher = goods_voucher;
    }
}
