package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of dlapi/shop/ist: the order instructions of the training (代练) shop. Each block's
 * content is a list of lines that the screens join with newlines; orderins is shown on the goods
 * screen and res on the power-levelling screen.
 */
public class DescBean {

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
        private ContentBean orderins;
        private ContentBean res;

        public ContentBean getOrderins() {
            return orderins;
        }

        public ContentBean getRes() {
            return res;
        }
    }

    public static class ContentBean {
        private List<String> content;

        public List<String> getContent() {
            return content;
        }
    }
}
