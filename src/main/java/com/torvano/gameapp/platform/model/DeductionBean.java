package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of index/commonvoucherlist: the public deduction vouchers (抵扣券) anyone can claim.
 */
public class DeductionBean {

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
        private List<CommonvoucherlistBean> commonvoucherlist;

        public List<CommonvoucherlistBean> getCommonvoucherlist() {
            return commonvoucherlist;
        }

        /**
         * One voucher. price and limit are decimal text, start_time and end_time Unix seconds as
         * text; isget is 1 once claimed, and the adapters set it after a successful claim.
         */
        public static class CommonvoucherlistBean {
            private String id;
            private String title;
            private String price;
            private String limit;
            private String start_time;
            private String end_time;
            private String desc;
            private int isget;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getLimit() {
                return limit;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getDesc() {
                return desc;
            }

            public int getIsget() {
                return isget;
            }

            public void setIsget(int isget) {
                this.isget = isget;
            }
        }
    }
}
