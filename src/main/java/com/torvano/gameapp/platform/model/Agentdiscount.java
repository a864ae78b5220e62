/*
 * Holds an agent's discount details: a list of Voucher entries plus rate, firstrate and
 * payname_content strings, all stored as given with no parsing or validation. getVoucherlist
 * returns the stored list itself, which stays null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class Agentdiscount {

    List<Voucher> voucherlist;
    String firstrate;
    String rate;
    String payname_content;

    public List<Voucher> getVoucherlist() {
        return voucherlist;
    }

    public void setVoucherlist(List<Voucher> voucherlist) {
        this.voucherlist = voucherlist;
    }

    public String getFirstrate() {
        return firstrate;
    }

    public void setFirstrate(String firstrate) {
        this.firstrate = firstrate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPayname_content() {
        return payname_content;
    }

    public void setPayname_content(String payname_content) {
        this.payname_content = payname_content;
    }
}
