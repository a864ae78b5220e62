/*
 * Holds sign_num as text, three boolean flags and a list of Prize entries; the flags are
 * primitives, so a model never given them reads false, and drawlist stays null until set.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class LuckPrizeModel {
    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    /**
     * Because sign_num is a String, compare it numerically only after parsing: as text, "10" sorts
     * before "9".
     */
    String sign_num;
    boolean todaysign;
    boolean todaydraw;
    boolean todaysharedraw;
    List<Prize> drawlist;

    public boolean isTodaysign() {
        return todaysign;
    }

    public void setTodaysign(boolean todaysign) {
        this.todaysign = todaysign;
    }

    public boolean isTodaydraw() {
        return todaydraw;
    }

    public void setTodaydraw(boolean todaydraw) {
        this.todaydraw = todaydraw;
    }

    public boolean isTodaysharedraw() {
        return todaysharedraw;
    }

    public void setTodaysharedraw(boolean todaysharedraw) {
        this.todaysharedraw = todaysharedraw;
    }

    public List<Prize> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<Prize> drawlist) {
        this.drawlist = drawlist;
    }
}
