/*
 * Plain holder for a server reply with sendstatus and sendmsg strings and a nested data object,
 * filled and read through getters and setters.
 */
package com.torvano.gameapp.platform.model;

public class ZanOperationBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Both strings stay null unless set. The dailytaskmsg key is the one the response converter
     * also checks under data to show its daily-task toast.
     */
    public static class DataBean {
        private String dailytaskmsg;
        private String ev_id;

        public String getDailytaskmsg() {
            return dailytaskmsg;
        }

        public void setDailytaskmsg(String dailytaskmsg) {
            this.dailytaskmsg = dailytaskmsg;
        }

        public String getEv_id() {
            return ev_id;
        }

        public void setEv_id(String ev_id) {
            this.ev_id = ev_id;
        }
    }
}
