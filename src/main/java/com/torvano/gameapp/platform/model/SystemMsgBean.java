/*
 * Holds the parsed system-message reply in three layers: the envelope with status and message,
 * DataBean with the list, and MsglistBean rows that each carry a nested MsgContentBean. A caller
 * reaches the text through getData().getMsglist() and then getMsg_content(), and each step can be
 * null when the reply lacks that key. All values are read-only strings.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of message/msglist for system messages.
 */
public class SystemMsgBean {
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
         * create_time is epoch seconds as text.
         */
        public static class MsglistBean {
            private String title;
            private String create_time;
            /**
             * Kept as text and compared by string, which decides whether the nested question is
             * expected.
             */
            private String content_type;
            /**
             * Null when the row arrives without a content object, so reading content or question
             * needs a check first.
             */
            private MsgContentBean msg_content;

            public String getTitle() {
                return title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent_type() {
                return content_type;
            }

            public MsgContentBean getMsg_content() {
                return msg_content;
            }

            /**
             * question is set only for advice replies (content_type "memberadvise").
             */
            public static class MsgContentBean {
                private String content;
                /**
                 * Null for rows whose reply has no question key, so a caller showing it must
                 * handle the absent case.
                 */
                private String question;

                public String getContent() {
                    return content;
                }

                public String getQuestion() {
                    return question;
                }
            }
        }
    }
}
