package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of message/msglist for comment messages (replies to the user's game comments); also the
 * bean of dlapi/order/cancelorder, whose caller only waits for the reply and reads nothing.
 */
public class CommentMsgBean {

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

        public static class MsglistBean {
            private MsgContentBean msg_content;

            public MsgContentBean getMsg_content() {
                return msg_content;
            }

            /**
             * The reply shown in one row: who replied, what, when, to which comment of which game.
             */
            public static class MsgContentBean {
                private String userface;
                private String usernickname;
                private String reply_data;
                /**
                 * Unix seconds as text; the adapter formats it inside a try, so a bad value only
                 * leaves the time blank.
                 */
                private String reply_time;
                private String ev_data;
                private String micon;
                private String gamename;
                /**
                 * The comment replied to (its id, game and author), which a tap opens.
                 */
                private String ev_id;
                private String gameid;
                private String uid;

                public String getUserface() {
                    return userface;
                }

                public String getUsernickname() {
                    return usernickname;
                }

                public String getReply_data() {
                    return reply_data;
                }

                public String getReply_time() {
                    return reply_time;
                }

                public String getEv_data() {
                    return ev_data;
                }

                public String getMicon() {
                    return micon;
                }

                public String getGamename() {
                    return gamename;
                }

                public String getEv_id() {
                    return ev_id;
                }

                public String getGameid() {
                    return gameid;
                }

                public String getUid() {
                    return uid;
                }
            }
        }
    }
}
