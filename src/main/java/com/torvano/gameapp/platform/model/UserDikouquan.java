package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * The user's vouchers for a recharge; the recharge screens keep it as message 11.
 */
public class UserDikouquan {
    private List<Voucher> voucherlist;

    public List<Voucher> getVoucherlist() {
        return voucherlist;
    }
}
