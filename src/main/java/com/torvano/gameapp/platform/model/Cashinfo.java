/*
 * Carries the same twelve string fields as CashlistBean in CashInRecordBean, listed in the same
 * order. It implements Serializable instead of Parcelable, so it moves through Java serialization
 * rather than a Parcel. No code here converts between the two types, so a copy has to go field by
 * field.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class Cashinfo implements Serializable {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * without the accessors; any rule added to a setter would be bypassed there.
     */
    String create_time;
    String true_name;
    String cash_sn;
    String id;
    String account;
    String cash_status;
    String cash_status_name;
    /**
     * A string like every other field, so default Java serialization covers the whole object
     * without a custom writeObject.
     */
    String cash_money;
    String update_time;
    String beizhu;
    String cash_type;
    String cash_type_name;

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
}
