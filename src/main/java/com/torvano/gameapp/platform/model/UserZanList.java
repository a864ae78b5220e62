/*
 * Holds a reply whose DataBean has two lists: userzan of Strings and usererzan of an unspecified
 * element type. Both lists are stored by reference and are null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class UserZanList {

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
         * Declared as List<?>, so elements come out as Object and need a type check or cast before
         * use. Only null can be added through this reference.
         */
        private List<?> usererzan;
        private List<String> userzan;

        public List<String> getUserzan() {
            return userzan;
        }

        public void setUserzan(List<String> userzan) {
            this.userzan = userzan;
        }

        public List<?> getUsererzan() {
            return usererzan;
        }

        public void setUsererzan(List<?> usererzan) {
            this.usererzan = usererzan;
        }
    }
}
