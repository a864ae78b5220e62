/*
 * Three strings, appid, rate and beizhu, are held with no conversion; rate stays text, so any
 * arithmetic on it needs the caller to parse it first.
 */
package com.torvano.gameapp.platform.model;

public class KaijuAgentModelc {

    private String appid;
    private String rate;
    private String beizhu;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String app) {
        this.appid = app;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }
}
