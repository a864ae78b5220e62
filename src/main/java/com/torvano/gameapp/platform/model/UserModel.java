/*
 * Holds a user reply: a status, a message, and a DataBean with memkey, sdkmemkey, username,
 * bindmobile and dailytaskmsg. All fields are Strings stored as set and null until set. Nothing
 * here checks them or relates memkey to sdkmemkey.
 */
package com.torvano.gameapp.platform.model;

public class UserModel {

    /**
     * Null when no data object was set. Read it through a null check before calling its getters.
     */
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
         * memkey and sdkmemkey are two independent fields. Setting one leaves the other unchanged.
         */
        private String memkey;
        private String sdkmemkey;
        private String bindmobile;
        private String username;
        private String dailytaskmsg;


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

        public String getDailytaskmsg() {
            return dailytaskmsg;
        }

        public void setDailytaskmsg(String dailytaskmsg) {
            this.dailytaskmsg = dailytaskmsg;
        }
    }
}
