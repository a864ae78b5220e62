/*
 * Holds one page of records in a response envelope. The top-level object carries a status string,
 * a message string and a DataBean, and the DataBean pairs a PageBean with a list of CashlistBean
 * entries. No method validates or converts anything: each getter returns exactly what was stored,
 * so a field left unfilled stays null, or 0 for the two page counters. Only CashlistBean
 * implements Parcelable, so a single entry, not the whole envelope, is what can be put into a
 * Parcel.
 */
package com.torvano.gameapp.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CashInRecordBean {

    /**
     * Null until set, so a caller reading getData().getCashlist() has to check both levels before
     * touching entries.
     */
    private DataBean data;
    /**
     * Status and message are plain strings with no interpretation here; any comparison of their
     * values happens in the caller.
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

    public static class DataBean {

        private PageBean page;
        /**
         * Stored by reference and never replaced with an empty list, so callers must handle both
         * null and empty.
         */
        private List<CashlistBean> cashlist;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<CashlistBean> getCashlist() {
            return cashlist;
        }

        public void setCashlist(List<CashlistBean> cashlist) {
            this.cashlist = cashlist;
        }

        public static class PageBean {

            /**
             * Primitive ints, so a missing value reads as 0 rather than null; a page reported as 0
             * of 0 cannot be told apart from absent paging data.
             */
            private int total;
            private int now;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getNow() {
                return now;
            }

            public void setNow(int now) {
                this.now = now;
            }
        }

        /**
         * One record that can travel inside a Parcel, for example in a Bundle; because every field
         * is a String, the parcel format is simply twelve strings in a fixed sequence.
         */
        public static class CashlistBean implements Parcelable {
            /**
             * create_time : 申请提现时间
             * true_name : 持卡人
             * cash_sn : 交易编号
             * id : 交易记录主键
             * account : 帐号
             * cash_status : 提现状态
             * cash_status_name : 提现状态说明
             * cash_money : 交易金额
             * update_time : 处理时间
             * beizhu : 备注说明
             * cash_type : 提现方式
             * cash_type_name : 提现类型说明
             */

            private String create_time;
            private String true_name;
            private String cash_sn;
            private String id;
            private String account;
            private String cash_status;
            private String cash_status_name;
            /**
             * Kept as text, so any arithmetic needs a parse in the caller; this class does nothing
             * about null or non-numeric values.
             */
            private String cash_money;
            private String update_time;
            private String beizhu;
            private String cash_type;
            private String cash_type_name;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getCash_sn() {
                return cash_sn;
            }

            public void setCash_sn(String cash_sn) {
                this.cash_sn = cash_sn;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getCash_status() {
                return cash_status;
            }

            public void setCash_status(String cash_status) {
                this.cash_status = cash_status;
            }

            public String getCash_status_name() {
                return cash_status_name;
            }

            public void setCash_status_name(String cash_status_name) {
                this.cash_status_name = cash_status_name;
            }

            public String getCash_money() {
                return cash_money;
            }

            public void setCash_money(String cash_money) {
                this.cash_money = cash_money;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getBeizhu() {
                return beizhu;
            }

            public void setBeizhu(String beizhu) {
                this.beizhu = beizhu;
            }

            public String getCash_type() {
                return cash_type;
            }

            public void setCash_type(String cash_type) {
                this.cash_type = cash_type;
            }

            public String getCash_type_name() {
                return cash_type_name;
            }

            public void setCash_type_name(String cash_type_name) {
                this.cash_type_name = cash_type_name;
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that the parcel carries no file descriptors, which matches
                // writeToParcel writing only strings.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the parcel format. The Parcel constructor reads the same
                // twelve strings in the same order, so adding, removing or moving a field in only
                // one of the two methods shifts every later value into the wrong member.
                // writeString accepts null and readString gives it back as null.
                dest.writeString(this.create_time);
                dest.writeString(this.true_name);
                dest.writeString(this.cash_sn);
                dest.writeString(this.id);
                dest.writeString(this.account);
                dest.writeString(this.cash_status);
                dest.writeString(this.cash_status_name);
                dest.writeString(this.cash_money);
                dest.writeString(this.update_time);
                dest.writeString(this.beizhu);
                dest.writeString(this.cash_type);
                dest.writeString(this.cash_type_name);
            }

            /**
             * Needed because declaring the Parcel constructor removes the implicit no-argument
             * one; code that builds entries with new and then the setters depends on it.
             */
            public CashlistBean() {
            }

            /**
             * Rebuilds an entry from what writeToParcel wrote; within this file it is reached only
             * through CREATOR.
             */
            protected CashlistBean(Parcel in) {
                this.create_time = in.readString();
                this.true_name = in.readString();
                this.cash_sn = in.readString();
                this.id = in.readString();
                this.account = in.readString();
                this.cash_status = in.readString();
                this.cash_status_name = in.readString();
                this.cash_money = in.readString();
                this.update_time = in.readString();
                this.beizhu = in.readString();
                this.cash_type = in.readString();
                this.cash_type_name = in.readString();
            }

            /**
             * Android looks up this field by the exact name CREATOR when unparceling, so it must
             * stay public, static and keep that name.
             */
            public static final Parcelable.Creator<CashlistBean> CREATOR = new Parcelable.Creator<CashlistBean>() {
                @Override
                public CashlistBean createFromParcel(Parcel source) {
                    return new CashlistBean(source);
                }

                @Override
                public CashlistBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which the framework fills
                    // when it reads a typed array.
                    return new CashlistBean[size];
                }
            };
        }
    }
}
