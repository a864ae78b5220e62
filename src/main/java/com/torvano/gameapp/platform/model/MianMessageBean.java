/*
 * Envelope of a status string, a message string and a list of DataBean entries, each holding six
 * text fields. The list is null until setData runs and is kept as passed, not copied; each entry's
 * accessors store or return their field unchanged.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class MianMessageBean {

    private String sendstatus;
    private String sendmsg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String msg_title;
        private String group_title;
        /**
         * update_time is raw text, so ordering entries by it only matches time order if every
         * value shares one fixed-width format.
         */
        private String update_time;
        private String msg_type;
        private String title_image;
        /**
         * is_read is a String rather than a boolean, so a check must compare text with equals, not
         * ==, and must allow for null when it was never set.
         */
        private String is_read;

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read  ;
        }

        public String getTitle_image() {
            return title_image;
        }

        public void setTitle_image(String title_image) {
            this.title_image = title_image;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }
    }
}
