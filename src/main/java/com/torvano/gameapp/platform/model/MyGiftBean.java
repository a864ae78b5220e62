package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of libao/usergiftlist through Retrofit: the envelope with the paging block and one page
 * of the user's gifts in data.
 */
public class MyGiftBean {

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

        private Page page;
        private List<GiftlistBean> giftlist;

        public Page getPage() {
            return page;
        }

        public List<GiftlistBean> getGiftlist() {
            return giftlist;
        }

        /**
         * One gift; start_time and end_time are Unix seconds as strings.
         */
        public static class GiftlistBean {

            private String id;
            private String title;
            private String code;
            private String micon;
            private String start_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCode() {
                return code;
            }

            public String getMicon() {
                return micon;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
