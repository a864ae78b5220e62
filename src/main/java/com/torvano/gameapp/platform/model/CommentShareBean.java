/*
 * A response envelope whose payload is a single shareimg string beside the status and message
 * strings; values pass through the accessors unchanged.
 */
package com.torvano.gameapp.platform.model;

public class CommentShareBean {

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
         * Stored as a plain string; nothing here checks its format, and it stays null when unset.
         */
        private String shareimg;

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }
    }
}
