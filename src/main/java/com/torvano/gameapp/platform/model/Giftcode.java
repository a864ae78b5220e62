/*
 * Serializable holder for a code string and a test_num string, each stored and returned unchanged
 * by its own pair of accessors.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class Giftcode implements Serializable {
    String code;
    String test_num;

    public String getTest_num() {
        return test_num;
    }

    public void setTest_num(String test_num) {
        this.test_num = test_num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
