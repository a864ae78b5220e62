package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of index/recommendlist: the recommended articles in data.recommendlist.
 */
public class ReCommendBean {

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

        private List<RecommendlistBean> recommendlist;

        public List<RecommendlistBean> getRecommendlist() {
            return recommendlist;
        }

        /**
         * One article; content is HTML, create_time is Unix seconds as a string, and id is the
         * key RecommendDetailsActivity asks index/recommendinfo for.
         */
        public static class RecommendlistBean {

            private String id;
            private String title;
            private String content;
            private String image;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
