package com.torvano.gameapp.platform.model;

/**
 * Data of redpacket/redpackettomib: status "200" means the red packets were exchanged, and money
 * is the amount credited, passed on as text to the success screen.
 */
public class ExchangeSuccModel {

    private String status;
    private String money;

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }
}
