/*
 * Pairs a status string and a message string with a list of KaijuAgentModelc entries; the list is
 * null until setData runs and is kept as passed, not copied.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class KaijuAgentModel {

    private List<KaijuAgentModelc> data;
    private String sendstatus;
    private String sendmsg;

    public String getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(String sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public void setSendmsg(String sendmsg) {
        this.sendmsg = sendmsg;
    }

    public List<KaijuAgentModelc> getData() {
        return data;
    }

    public void setData(List<KaijuAgentModelc> data) {
        this.data = data;
    }

}
