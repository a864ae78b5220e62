package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of gamewelfare/orderDetail: the detail of one of my welfare applications.
 */
public class WelfareListDetailsBean {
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

    /**
     * One application: its state, the remark and, when sent as codes, the gift codes (the same
     * shape as a row of gamewelfare/welfarelist).
     */
    public static class DataBean {
        private String id;
        private String gamename;
        private String micon;
        private String weltitle;
        private String create_time;
        private String status;
        private String beizhu;
        private String sendtype;
        private List<String> libaoma;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMicon() {
            return micon;
        }

        public String getWeltitle() {
            return weltitle;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getSendtype() {
            return sendtype;
        }

        public List<String> getLibaoma() {
            return libaoma;
        }
    }
}
