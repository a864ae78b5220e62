/*
 * Serializable record of one entry, with every value kept as a String and passed unchanged through
 * getters and setters. Fields and accessors are interleaved rather than grouped, and all fields
 * but paytype_name are package-private, so same-package code may reach them directly. Nothing is
 * parsed, derived or checked, so an unset field reads null.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class Mibrechargelist implements Serializable{

    String id;
    String mib_updatetime;
    /**
     * mib_status and statusname are separate fields, so setting one does not update the other.
     */
    String mib_status;
    String mib_sn;
    /**
     * mib_amount, mib_rate and getmibmoney are stored independently; nothing here computes
     * getmibmoney from the other two, and any arithmetic needs parsing first.
     */
    String mib_amount;
    String mib_rate;
    String to_username;
    String statusname;
    String getmibmoney;
    String gamename;
    String agentname;
    String micon;

    public String getPaytype_name() {
        return paytype_name;
    }

    public void setPaytype_name(String paytype_name) {
        this.paytype_name = paytype_name;
    }

    /**
     * Unlike its neighbours, paytype_name is private, so other classes, even in this package, must
     * use the accessors.
     */
    private String paytype_name;
    String order_explain;

    public String getOrder_explain() {
        return order_explain;
    }

    public void setOrder_explain(String order_explain) {
        this.order_explain = order_explain;
    }

    public String getPaycontent() {
        return paycontent;
    }

    public void setPaycontent(String paycontent) {
        this.paycontent = paycontent;
    }

    String paycontent;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMib_updatetime() {
        return mib_updatetime;
    }

    public void setMib_updatetime(String mib_updatetime) {
        this.mib_updatetime = mib_updatetime;
    }

    public String getMib_status() {
        return mib_status;
    }

    public void setMib_status(String mib_status) {
        this.mib_status = mib_status;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getMib_sn() {
        return mib_sn;
    }

    public void setMib_sn(String mib_sn) {
        this.mib_sn = mib_sn;
    }

    public String getMib_amount() {
        return mib_amount;
    }

    public void setMib_amount(String mib_amount) {
        this.mib_amount = mib_amount;
    }

    public String getMib_rate() {
        return mib_rate;
    }

    public void setMib_rate(String mib_rate) {
        this.mib_rate = mib_rate;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    /**
     * The accessor pair for the field getmibmoney carries a doubled prefix, getGetmibmoney and
     * setGetmibmoney, so bean tools see the property as getmibmoney.
     */
    public String getGetmibmoney() {
        return getmibmoney;
    }

    public void setGetmibmoney(String getmibmoney) {
        this.getmibmoney = getmibmoney;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }
}
