package com.torvano.gameapp.platform.model;

/**
 * Plain status reply (auth/sendmobilecode, auth/regmoible, mibpay/getvoucher): callers show
 * sendmsg and treat sendstatus "200" as success; any data in the reply is not read.
 */
public class CommModel {

    private String sendstatus;
    private String sendmsg;

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }
}
