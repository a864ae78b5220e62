package com.torvano.gameapp.platform.event;

/**
 * Carries the saved recharge account picked in PopupRecharge.
 */
public class SelectRechargeAccountEvent extends BaseEvent {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
