/*
 * Two-level holder: sendstatus and sendmsg strings sit beside a DataBean whose only content is the
 * topmsg string. Reading the message means calling getData().getTopmsg(), which throws
 * NullPointerException if data was never set.
 */
package com.torvano.gameapp.platform.model;

public class GetGiftBean {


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
        private String topmsg;

        public String getTopmsg() {
            return topmsg;
        }

        public void setTopmsg(String topmsg) {
            this.topmsg = topmsg;
        }
    }
}
