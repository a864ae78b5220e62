package com.torvano.gameapp.platform.model;

/**
 * The decoded envelope of the evaluate/evaluatereport reply; only the message is shown.
 */
public class ReportBean {

    private String sendstatus;
    private String sendmsg;

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }
}
