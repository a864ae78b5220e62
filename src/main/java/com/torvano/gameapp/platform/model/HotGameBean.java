package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * A list of hot games; each entry shows a title, a name, an image and the lowest first-recharge
 * discount.
 */
public class HotGameBean {

    private List<DataBean> data;
    private String sendstatus;
    private String sendmsg;

    public List<DataBean> getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public static class DataBean {

        private String name;
        private String cn_name;
        private String imgurl;
        private String min_rate;

        public String getName() {
            return name;
        }

        public String getCn_name() {
            return cn_name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getMin_rate() {
            return min_rate;
        }
    }
}
