package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of wallet/moneyloglist through Retrofit: one page of the coin ledger. No present caller
 * reads it; the fields follow the ledger rows the older MoneyDetaileAdapter shows.
 */
public class MiCoinListBean {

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

        private List<MoneylistBean> moneylist;
        private Page page;

        public List<MoneylistBean> getMoneylist() {
            return moneylist;
        }

        public Page getPage() {
            return page;
        }

        /**
         * One ledger row; create_time is epoch seconds as text, and logtype "delfreeze" shows
         * change_freeze instead of change_money.
         */
        public static class MoneylistBean {

            private String create_time;
            private String remark;
            private String logtype;
            private String change_money;
            private String change_freeze;

            public String getCreate_time() {
                return create_time;
            }

            public String getRemark() {
                return remark;
            }

            public String getLogtype() {
                return logtype;
            }

            public String getChange_money() {
                return change_money;
            }

            public String getChange_freeze() {
                return change_freeze;
            }
        }
    }
}
