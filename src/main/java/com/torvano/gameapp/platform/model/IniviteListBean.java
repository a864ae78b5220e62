package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of the partner invite list: one page of invited friends.
 */
public class IniviteListBean {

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

        private List<InvitelistBean> invitelist;

        public List<InvitelistBean> getInvitelist() {
            return invitelist;
        }

        /**
         * Same fields as Invitelist; reg_time is epoch seconds as text (parsed with
         * Long.parseLong).
         */
        public static class InvitelistBean {

            private String username;
            private String reg_time;
            private String fathermoney;

            public String getUsername() {
                return username;
            }

            public String getReg_time() {
                return reg_time;
            }

            public String getFathermoney() {
                return fathermoney;
            }
        }
    }
}
