package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of xcaccount/xcinfolist: one page of small-account listings plus, with it, the user's
 * own counters. The cancel endpoints reply with the same type but callers read nothing of it.
 */
public class MainSmallCBean {

    private DataBeanX data;
    private String sendstatus;
    private String sendmsg;

    public DataBeanX getData() {
        return data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public static class DataBeanX {

        private MemdataBean memdata;
        private List<DataBean> data;

        public MemdataBean getMemdata() {
            return memdata;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The user's counters: listings on sale, sold, and bought.
         */
        public static class MemdataBean {

            private String username;
            private String xc_onsale;
            private String xc_soldout;
            private String xc_buynum;

            public String getUsername() {
                return username;
            }

            public String getXc_onsale() {
                return xc_onsale;
            }

            public String getXc_soldout() {
                return xc_soldout;
            }

            public String getXc_buynum() {
                return xc_buynum;
            }
        }

        /**
         * One listing; money is shown as given after "¥".
         */
        public static class DataBean {

            private String infoid;
            private String title;
            private String money;
            private String gamename;
            private String content;
            private String mini_image;

            public String getInfoid() {
                return infoid;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getGamename() {
                return gamename;
            }

            public String getContent() {
                return content;
            }

            public String getMini_image() {
                return mini_image;
            }
        }
    }
}
