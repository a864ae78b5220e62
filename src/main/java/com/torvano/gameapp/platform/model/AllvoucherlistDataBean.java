package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of welfare/allvoucherlist. The entries have the same shape as the game vouchers of
 * WelfareBean, so they feed HotDeductionAdapter directly.
 */
public class AllvoucherlistDataBean {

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
        private List<WelfareBean.DataBeanXX.GamevoucherlistBean> allvoucherlist;

        public List<WelfareBean.DataBeanXX.GamevoucherlistBean> getAllvoucherlist() {
            return allvoucherlist;
        }
    }
}
