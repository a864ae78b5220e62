/*
 * Holds an indextype string, an order string and a plain list of DataBean entries. Unlike the
 * wrapper replies beside it, it has no status or message fields. Each DataBean carries the same
 * six String fields as the server entries of ServerListBean but is its own type, so entries of the
 * two classes cannot be used in place of each other without copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class ServiceListBean {

    private String indextype;
    private String order;

    /**
     * The list reference is stored and returned unchanged. It is null until setData is called, not
     * an empty list, so a loop over getData() needs a null check.
     */
    private List<DataBean> data;

    public String getIndextype() {
        return indextype;
    }

    public void setIndextype(String indextype) {
        this.indextype = indextype;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String gameid;
        private String sername;
        private String image;
        private String gamename;
        private String min_rate;
        /**
         * Held as text like the other fields, so ordering entries by time needs parsing; compared
         * as text, "10" sorts before "9".
         */
        private String sertime;

        public String getSertime() {
            return sertime;
        }

        public void setSertime(String sertime) {
            this.sertime = sertime;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getSername() {
            return sername;
        }

        public void setSername(String sername) {
            this.sername = sername;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getMin_rate() {
            return min_rate;
        }

        public void setMin_rate(String min_rate) {
            this.min_rate = min_rate;
        }
    }
}
