/*
 * Holds a response made of two status strings and a DataBean of four account strings: memkey,
 * sdkmemkey, username and bindmobile. There is no logic, so each value is whatever the caller set,
 * or null.
 */
package com.torvano.gameapp.platform.model;

public class ForgetPasswordBean {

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
     * memkey and sdkmemkey are independent fields; nothing here keeps them consistent or checks
     * that either is non-empty.
     */
    public static class DataBean {

        private String memkey;
        private String sdkmemkey;
        private String username;
        private String bindmobile;

        public String getMemkey() {
            return memkey;
        }

        public void setMemkey(String memkey) {
            this.memkey = memkey;
        }

        public String getSdkmemkey() {
            return sdkmemkey;
        }

        public void setSdkmemkey(String sdkmemkey) {
            this.sdkmemkey = sdkmemkey;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBindmobile() {
            return bindmobile;
        }

        public void setBindmobile(String bindmobile) {
            this.bindmobile = bindmobile;
        }
    }
}
