/*
 * Holds a datekey, a sign_num count kept as text, and a todaysign flag. The fields are
 * package-private, so code in the same package can set them without the setters.
 */
package com.torvano.gameapp.platform.model;

public class Usersign {

    String datekey;
    String sign_num;
    /**
     * Primitive, so it reads false until set and can never be null.
     */
    boolean todaysign;//是否签到

    public String getDatekey() {
        return datekey;
    }

    public void setDatekey(String datekey) {
        this.datekey = datekey;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public boolean isTodaysign() {
        return todaysign;
    }

    public void setTodaysign(boolean todaysign) {
        this.todaysign = todaysign;
    }
}
