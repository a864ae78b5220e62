package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of message/msglist: one page of order messages in data.msglist.
 */
public class OrderMsgBean {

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

        private List<MsglistBean> msglist;

        public List<MsglistBean> getMsglist() {
            return msglist;
        }

        /**
         * One message; create_time is Unix seconds as a string. msg_content must be present,
         * since the list binds its fields without a null check.
         */
        public static class MsglistBean {

            private String title;
            private String create_time;
            private MsgContentBean msg_content;

            public String getTitle() {
                return title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public MsgContentBean getMsg_content() {
                return msg_content;
            }

            /**
             * Order details of a message: the order number mib_sn, the status (2 is success) and
             * the amount as a string.
             */
            public static class MsgContentBean {

                private String content;
                private String getmibmoney;
                private int mib_status;
                private String mib_sn;

                public String getContent() {
                    return content;
                }

                public String getGetmibmoney() {
                    return getmibmoney;
                }

                public int getMib_status() {
                    return mib_status;
                }

                public String getMib_sn() {
                    return mib_sn;
                }
            }
        }
    }
}
