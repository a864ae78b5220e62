/*
 * Maps one page of the commission log: a status, a message and a list of change rows whose amounts
 * are kept as text. Only change_cash has a setter, so a row's amount can be rewritten, for example
 * for display, while the other fields stay as mapped.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of wallet/cashloglist: one page of commission changes.
 */
public class WithdrawalListBean {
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

    /**
     * Just a holder for the list, so a reply without data or without cashlist shows up as null at
     * one of the two levels.
     */
    public static class DataBean {
        private List<CashlistBean> cashlist;

        public List<CashlistBean> getCashlist() {
            return cashlist;
        }

        /**
         * One commission change; change_cash is signed text such as "-12.50".
         */
        public static class CashlistBean {
            private String remark;
            private String create_time;
            /**
             * The sign is part of the text, as in "-12.50", so a test for income versus spending
             * has to read the leading character or parse the value.
             */
            private String change_cash;
            /**
             * Kept apart from change_cash; nothing here combines the two amounts.
             */
            private String change_freeze;

            public String getRemark() {
                return remark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getChange_cash() {
                return change_cash;
            }

            /**
             * Lets a caller replace the amount text in place; later reads see the replaced value,
             * not the server's.
             */
            public void setChange_cash(String change_cash) {
                this.change_cash = change_cash;
            }

            public String getChange_freeze() {
                return change_freeze;
            }
        }
    }
}
