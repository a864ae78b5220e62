/*
 * Holds one voucher as it came from the server, with setters only for price, content and the three
 * client flags. The flags are not transient, so Java serialization carries them too: a voucher
 * passed as an extra keeps its show, select and canSelect values.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * A voucher (代金券) or a recharge notice of the same shape. Amounts and times arrive as text;
 * show, select and canSelect are client-side state only. Serializable, because it travels as
 * the "data" extra to MainRechangeDaiActivity.
 */
public class Voucher implements Serializable {
    private String id;
    private String voucher_id;
    private String title;
    private String gamename;
    /**
     * Kept as text, such as "10.00", so any sum or comparison over it has to parse it first and
     * deal with values that do not parse.
     */
    private String price;
    /**
     * limit arrives as text and is not parsed here; whatever threshold it sets has to be compared
     * after parsing.
     */
    private String limit;
    private String first_buy;
    private String pay_username;
    private String start_time;
    private String end_time;
    private String voucher_state;
    private String desc;
    private String content;
    /**
     * All three flags default to false, so a voucher arrives unselected, collapsed and not
     * selectable until client code sets them.
     */
    private boolean show;
    private boolean select;
    private boolean canSelect;

    public String getId() {
        return id;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getTitle() {
        return title;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPrice() {
        return price;
    }

    /**
     * One of only two setters for server fields, so price can be overwritten in place on a shown
     * voucher.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit() {
        return limit;
    }

    public String getFirst_buy() {
        return first_buy;
    }

    public String getPay_username() {
        return pay_username;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getVoucher_state() {
        return voucher_state;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }
}
