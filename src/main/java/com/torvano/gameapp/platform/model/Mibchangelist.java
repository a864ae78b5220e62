package com.torvano.gameapp.platform.model;

/**
 * One voucher-balance change of wallet/mibchangelist (an item of DaiRecord). create_time is
 * epoch seconds as text.
 */
public class Mibchangelist {

    private String gamename;
    private String agentname;
    private String create_time;
    private String typename;
    private String amount;

    public String getGamename() {
        return gamename;
    }

    public String getAgentname() {
        return agentname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTypename() {
        return typename;
    }

    public String getAmount() {
        return amount;
    }
}
