/*
 * Holds a response envelope whose payload combines two text values, inviteidnum and cash, with a
 * list of ToplistBean entries. Each entry carries six String fields. Accessors store and return
 * values unchanged and nothing is initialised, so unset parts read as null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class PartnerCenterBean {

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

        private String inviteidnum;
        /**
         * cash is text, so any arithmetic on it needs parsing, and the caller must handle blank or
         * malformed values.
         */
        private String cash;
        /**
         * Kept by reference and left in whatever order the setter received, since nothing here
         * sorts it.
         */
        private List<ToplistBean> toplist;

        public String getInviteidnum() {
            return inviteidnum;
        }

        public void setInviteidnum(String inviteidnum) {
            this.inviteidnum = inviteidnum;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public List<ToplistBean> getToplist() {
            return toplist;
        }

        public void setToplist(List<ToplistBean> toplist) {
            this.toplist = toplist;
        }

        /**
         * Shares its simple name with PartnerRankBean.DataBean.ToplistBean, which has one more
         * field, allcashmoney. Code that uses both must qualify at least one of them.
         */
        public static class ToplistBean {

            private String uid;
            private String face;
            private String nickname;
            private String partnerdata;
            /**
             * top and topmoney are Strings, so comparing ranks by them compares characters: "10"
             * comes before "2" unless the values are parsed.
             */
            private String top;
            private String topmoney;

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPartnerdata() {
                return partnerdata;
            }

            public void setPartnerdata(String partnerdata) {
                this.partnerdata = partnerdata;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getTopmoney() {
                return topmoney;
            }

            public void setTopmoney(String topmoney) {
                this.topmoney = topmoney;
            }
        }
    }
}
