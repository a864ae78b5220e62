/*
 * Holds a status string, a message and a DataBean with three Strings: title, imgurl and shareurl.
 * No value is checked, so a caller that builds a share from these must handle nulls itself.
 */
package com.torvano.gameapp.platform.model;

public class ShareInfoBean {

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

    /**
     * Each field stays null unless its setter runs, and an empty string and a missing value are
     * different states here.
     */
    public static class DataBean {

        private String title;
        private String imgurl;
        private String shareurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
