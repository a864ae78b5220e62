/*
 * Plain holder for a server reply, filled and read through getters and setters: a sendstatus
 * string, a sendmsg string and a nested data object. Its field names match the reply keys,
 * including the sendstatus and sendmsg keys that the response converter checks before parsing.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class ZanBean {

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
     * Nested payload with two string lists. Neither list has an initializer, so each stays null
     * unless it is set; callers get null rather than an empty list.
     */
    public static class DataBean {
        private List<String> userzan;
        private List<String> usererzan;

        public List<String> getUserzan() {
            return userzan;
        }

        public void setUserzan(List<String> userzan) {
            this.userzan = userzan;
        }

        public List<String> getUsererzan() {
            return usererzan;
        }

        public void setUsererzan(List<String> usererzan) {
            this.usererzan = usererzan;
        }
    }
}
