package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of libao/gamegiftlist: the gift packs of one game.
 */
public class GiftBean {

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

        private List<LibaoinfoBean> libaoinfo;

        public List<LibaoinfoBean> getLibaoinfo() {
            return libaoinfo;
        }

        /**
         * One gift pack. get_num and total are numbers as text (parsed with Double.parseDouble);
         * finish_time is epoch seconds as text. get_status "1" can be taken, "2" can be searched
         * for a used code; isget "1" means the user already holds code.
         */
        public static class LibaoinfoBean {

            private String infoid;
            private String title;
            private String content;
            private String get_num;
            private String total;
            private String get_status;
            private String isget;
            private String code;
            private String finish_time;
            private String test_num;
            /**
             * Not sent by the server: the screens stamp their own game id on every item.
             */
            private String gameid;

            public String getInfoid() {
                return infoid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getGet_num() {
                return get_num;
            }

            public String getTotal() {
                return total;
            }

            public String getGet_status() {
                return get_status;
            }

            public String getIsget() {
                return isget;
            }

            public void setIsget(String isget) {
                this.isget = isget;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getTest_num() {
                return test_num;
            }

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }
        }
    }
}
