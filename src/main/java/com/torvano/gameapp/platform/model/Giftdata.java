/*
 * Serializable record of fifteen string fields, such as gameid, title, code, finish_time and
 * total. Each is read and written only through its own getter and setter. Because every field,
 * counts and times included, is a String, nothing here parses values or checks one against
 * another.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so Java serialization can write an
 * instance with all its fields.
 */
public class Giftdata implements Serializable {
    String gameid;
    String micon;
    String gift_num;
    String title;
    String gamename;
    /**
     * isget and get_status are separate strings, and nothing here keeps them in agreement, so a
     * caller reading one cannot assume the other matches.
     */
    String isget;
    String get_status;
    String content;
    String infoid;
    String test_num;
    String code;
    String datetype;
    /**
     * finish_time is stored as text with no date parsing, so comparing or formatting it is left to
     * the caller, and null means it was never set.
     */
    String finish_time;
    /**
     * get_num and total are independent strings. Working out a ratio such as "30" out of "100"
     * needs both parsed first, and the caller must handle a zero or missing total to avoid
     * dividing by zero.
     */
    String get_num;
    String total;

    public String getDatetype() {
        return datetype;
    }

    public void setDatetype(String datetype) {
        this.datetype = datetype;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }
    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGet_num() {
        return get_num;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }

    public String getTest_num() {
        return test_num;
    }

    public void setTest_num(String test_num) {
        this.test_num = test_num;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getGet_status() {
        return get_status;
    }

    public void setGet_status(String get_status) {
        this.get_status = get_status;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
}
