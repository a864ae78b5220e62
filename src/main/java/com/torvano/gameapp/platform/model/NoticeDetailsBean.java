package com.torvano.gameapp.platform.model;

/**
 * Reply of index/appnoticeinfo: the envelope with one notice's HTML content in data.content.
 */
public class NoticeDetailsBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
