/*
 * Nests three levels. The outer object carries a DataBean plus the sendstatus and sendmsg strings,
 * DataBean carries the tklist list, and each TklistBean holds six strings. Reading one item means
 * walking getData, then getTklist, then an element. Any of these steps may give null, because no
 * field is initialised.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GameRechargeListBean {


    private DataBean data;
    /**
     * sendstatus and sendmsg are independent of data: nothing here ties a status value to whether
     * data is present, so callers check each one on its own.
     */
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

    /**
     * Static nested, so it can be created without an outer instance. Its setter replaces the whole
     * list reference rather than copying the items.
     */
    public static class DataBean {
        private List<TklistBean> tklist;

        public List<TklistBean> getTklist() {
            return tklist;
        }

        public void setTklist(List<TklistBean> tklist) {
            this.tklist = tklist;
        }

        /**
         * All six fields, including agenticon and agentcolor, are plain strings, so no parsing or
         * format check happens at this level.
         */
        public static class TklistBean {
            private String id;
            private String agent;
            private String agentname;
            private String agentcolor;
            private String payname_content;
            private String agenticon;

            public String getAgenticon() {
                return agenticon;
            }

            public void setAgenticon(String agenticon) {
                this.agenticon = agenticon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAgent() {
                return agent;
            }

            public void setAgent(String agent) {
                this.agent = agent;
            }

            public String getAgentname() {
                return agentname;
            }

            public void setAgentname(String agentname) {
                this.agentname = agentname;
            }

            public String getAgentcolor() {
                return agentcolor;
            }

            public void setAgentcolor(String agentcolor) {
                this.agentcolor = agentcolor;
            }

            public String getPayname_content() {
                return payname_content;
            }

            public void setPayname_content(String payname_content) {
                this.payname_content = payname_content;
            }
        }
    }
}
