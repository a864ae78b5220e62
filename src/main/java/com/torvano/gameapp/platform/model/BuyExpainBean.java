package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of dlapi/shop/ist as TrainApiService.buyExplain declares it; the same endpoint as
 * HomeApiService.dalDesc, so the shape follows DescBean. No screen calls it in the present source.
 */
public class BuyExpainBean {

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
