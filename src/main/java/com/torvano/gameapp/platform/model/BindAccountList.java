package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of xcaccount/xcaccountlist: the small-account (小号) logins bound to the user. data is an
 * array and may be null or empty when nothing is bound yet.
 */
public class BindAccountList {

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

    /**
     * One bound account. select is local list state for the selection screen and is not sent by
     * the server.
     */
    public static class DataBean {
        private String xc_username;
        private boolean select;

        public String getXc_username() {
            return xc_username;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
