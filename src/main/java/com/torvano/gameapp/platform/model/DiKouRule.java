package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Data of stat/voucherrule: the voucher rules, one line per string, in server order (same form as
 * RedpaperRuleModel).
 */
public class DiKouRule {

    private List<String> voucherrule;

    public List<String> getVoucherrule() {
        return voucherrule;
    }
}
