/*
 * Carries a list of strings under data.voucherevent beside the sendstatus and sendmsg strings;
 * every method just reads or replaces one reference.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class VoucherEventBean {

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

    public static class DataBean {
        /**
         * Null until set, and the setter keeps the given list itself, so later changes to that
         * list show through the getter.
         */
        private List<String> voucherevent;

        public List<String> getVoucherevent() {
            return voucherevent;
        }

        public void setVoucherevent(List<String> voucherevent) {
            this.voucherevent = voucherevent;
        }
    }
}
