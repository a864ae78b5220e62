package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * One saved Alipay cash-out address from wallet/getcashaddress. Serializable because Addresslist
 * carries it through an Intent; ischeck is local selection state and never comes from the server.
 */
public class AddressZ implements Serializable {

    private String id;
    private String account;
    /**
     * "1" marks the default address.
     */
    private String is_default;
    private boolean ischeck;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getIs_default() {
        return is_default;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
