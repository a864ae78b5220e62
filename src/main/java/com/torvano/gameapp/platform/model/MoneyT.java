package com.torvano.gameapp.platform.model;

/**
 * One row of the wallet/cashloglist reply (held by MoneyloglistT). create_time is in Unix
 * seconds as a string; change_money is a signed amount as a string, parsed by callers with
 * Double.parseDouble.
 */
public class MoneyT {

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
