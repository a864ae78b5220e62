/*
 * Extends BaseEvent with two text fields, goodIds and money, stored and returned unchanged through
 * plain setters and getters, with no parsing.
 */
package com.torvano.gameapp.platform.event;

public class BuyMiEvent extends BaseEvent{
    private String goodIds;
    private String money;

    public String getGoodIds() {
        return goodIds;
    }

    public void setGoodIds(String goodIds) {
        this.goodIds = goodIds;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
