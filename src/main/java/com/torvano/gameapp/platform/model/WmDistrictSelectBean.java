/*
 * Holds a list of SerinfoBean entries under data.serinfo beside the sendstatus and sendmsg
 * strings; each entry pairs serid and sername with a boolean isSelect flag that only this object
 * stores.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class WmDistrictSelectBean {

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
        private List<SerinfoBean> serinfo;

        public List<SerinfoBean> getSerinfo() {
            return serinfo;
        }

        public void setSerinfo(List<SerinfoBean> serinfo) {
            this.serinfo = serinfo;
        }

        public static class SerinfoBean {

            private String serid;
            private String sername;
            /**
             * isSelect is a primitive boolean, so every new entry starts false; it changes only
             * through setSelect, which also gives the bean property the name select rather than
             * isSelect.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The parameter is named select, so the plain assignment already refers to the field
             * without this.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getSername() {
                return sername;
            }

            public void setSername(String sername) {
                this.sername = sername;
            }

            public String getSerid() {
                return serid;
            }

            public void setSerid(String serid) {
                this.serid = serid;
            }
        }
    }
}
