/*
 * Holds a response envelope whose payload carries a partnercontent string, one UserpartnerBean for
 * a single user and a list of ToplistBean entries. The single-user type has five String fields,
 * and the list entry type has those five plus topmoney and allcashmoney. The two are unrelated
 * classes, so a list entry can't be assigned to the userpartner field. A value moved between them
 * must be copied field by field.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class PartnerRankBean {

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

        private String partnercontent;
        /**
         * Separate from toplist. Nothing here checks whether this user also appears in the list or
         * keeps the two top values in agreement.
         */
        private UserpartnerBean userpartner;
        /**
         * Held by reference and left in the order it was set, with no sorting by top or topmoney.
         */
        private List<ToplistBean> toplist;

        public String getPartnercontent() {
            return partnercontent;
        }

        public void setPartnercontent(String partnercontent) {
            this.partnercontent = partnercontent;
        }

        public UserpartnerBean getUserpartner() {
            return userpartner;
        }

        public void setUserpartner(UserpartnerBean userpartner) {
            this.userpartner = userpartner;
        }

        public List<ToplistBean> getToplist() {
            return toplist;
        }

        public void setToplist(List<ToplistBean> toplist) {
            this.toplist = toplist;
        }

        /**
         * Has no topmoney or allcashmoney field, so those values exist only on list entries.
         */
        public static class UserpartnerBean {

            private String uid;
            private String face;
            private String nickname;
            private String partnerdata;
            /**
             * top is a String, so sorting by it compares characters unless it is parsed first:
             * "10" sorts before "9".
             */
            private String top;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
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
        }

        /**
         * A class named ToplistBean also exists in PartnerCenterBean.DataBean, where it lacks
         * allcashmoney. Importing one shadows the other, so using both in one file needs a
         * qualified name.
         */
        public static class ToplistBean {

            private String uid;
            private String face;
            private String nickname;
            private String partnerdata;
            private String top;
            private String topmoney;
            /**
             * Declared last but given the first accessors, which has no runtime effect. Like
             * topmoney it is text, so summing it across entries needs each value parsed first.
             */
            private String allcashmoney;

            public String getAllcashmoney() {
                return allcashmoney;
            }

            public void setAllcashmoney(String allcashmoney) {
                this.allcashmoney = allcashmoney;
            }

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
