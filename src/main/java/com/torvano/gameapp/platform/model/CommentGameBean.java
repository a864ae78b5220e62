/*
 * A response envelope whose payload holds only a dailytaskmsg string next to the status and
 * message strings. Every field is stored and returned unchanged, and is null if never set.
 */
package com.torvano.gameapp.platform.model;

public class CommentGameBean {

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
         * Plain text with no parsing; null when the payload lacks it.
         */
        private String dailytaskmsg;

        public String getDailytaskmsg() {
            return dailytaskmsg;
        }

        public void setDailytaskmsg(String dailytaskmsg) {
            this.dailytaskmsg = dailytaskmsg;
        }
    }
}
