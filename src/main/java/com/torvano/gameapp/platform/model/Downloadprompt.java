package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * One prompt of stat/mibpayexplain (download prompt or voucher-pay explanation): its text as a
 * list of lines, shown one per line.
 */
public class Downloadprompt {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
