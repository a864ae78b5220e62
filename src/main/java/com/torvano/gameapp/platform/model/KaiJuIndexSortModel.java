/*
 * Holds two status strings and a DataBean whose search field is a list of lists of SearchBean,
 * with accessors and no other logic.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

//开局游戏前端分类模型
public class KaiJuIndexSortModel {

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

    public static class DataBean {
        /**
         * Both the outer list and each inner list may be null or empty. getSearch returns the
         * stored list itself, not a copy, so changes made through it alter this bean.
         */
        private List<List<SearchBean>> search;

        public List<List<SearchBean>> getSearch() {
            return search;
        }

        public void setSearch(List<List<SearchBean>> search) {
            this.search = search;
        }
    }
}
