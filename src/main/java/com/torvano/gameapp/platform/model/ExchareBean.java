package com.torvano.gameapp.platform.model;

/**
 * Decoded reply of pointcenter/buypointgood (points-shop redemption): sendstatus "200" means the
 * goods were redeemed; sendmsg is shown either way.
 */
public class ExchareBean {

    private String sendstatus;
    private String sendmsg;

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }
}
