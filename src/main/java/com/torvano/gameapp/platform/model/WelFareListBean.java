/*
 * Wraps a list of GameInfoBean.DataBean.Welfare entries under data.welfareinfo together with the
 * sendstatus and sendmsg strings. Each accessor only reads or replaces one reference, so nothing
 * is filtered, copied or checked, and an unset list stays null.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class WelFareListBean {

    /**
     * Null until setData is called, so getData().getWelfareinfo() needs a null check at each step;
     * an empty list and an absent one are different states.
     */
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
        /**
         * The element type comes from GameInfoBean, so entries here have exactly that type's
         * fields; changing that nested class changes what this list holds.
         */
        private List<GameInfoBean.DataBean.Welfare> welfareinfo;

        public List<GameInfoBean.DataBean.Welfare> getWelfareinfo() {
            return welfareinfo;
        }

        public void setWelfareinfo(List<GameInfoBean.DataBean.Welfare> welfareinfo) {
            this.welfareinfo = welfareinfo;
        }

        public static class WelfareinfoBean {

            private String id;
            private String chargelimit;
            private String sendtype;
            private String welcontent;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getChargelimit() {
                return chargelimit;
            }

            public void setChargelimit(String chargelimit) {
                this.chargelimit = chargelimit;
            }

            public String getSendtype() {
                return sendtype;
            }

            public void setSendtype(String sendtype) {
                this.sendtype = sendtype;
            }

            public String getWelcontent() {
                return welcontent;
            }

            public void setWelcontent(String welcontent) {
                this.welcontent = welcontent;
            }
        }
    }
}
