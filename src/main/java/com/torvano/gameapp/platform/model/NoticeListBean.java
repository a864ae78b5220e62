package com.torvano.gameapp.platform.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of index/noticelist (plain JSON, parsed by OkHttpFinal): the envelope with one page of
 * notices in data.noticelist.
 */
public class NoticeListBean {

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

        private List<NoticelistBean> noticelist;

        public List<NoticelistBean> getNoticelist() {
            return noticelist;
        }

        /**
         * One notice. Serializable because it is passed to NoticeDetailsActivity in the "bean"
         * extra; several starters fill only id, create_time and title, so content may be null.
         * create_time is Unix seconds as a string; typename is "公告", "活动" or "公司资讯".
         */
        public static class NoticelistBean implements Serializable {

            private String id;
            private String title;
            private String content;
            private String create_time;
            private String typename;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTypename() {
                return typename;
            }
        }
    }
}
