package com.torvano.gameapp.platform.model;

/**
 * One row of the wallet/moneyloglist reply. create_time is in Unix seconds as a string; the
 * amounts are strings shown as they come. For a logtype of "delfreeze" the row shows
 * change_freeze instead of change_money.
 */
public class Money {

    private String create_time;
    private String remark;
    private String change_money;
    private String change_freeze;
    private String logtype;

    public String getCreate_time() {
        return create_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getChange_money() {
        return change_money;
    }

    public String getChange_freeze() {
        return change_freeze;
    }

    public String getLogtype() {
        return logtype;
    }
}
