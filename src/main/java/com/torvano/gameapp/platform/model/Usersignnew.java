/*
 * Holds four daily flags and a sign_num count, each described in the comment below. All are
 * primitives, so an unset flag reads false and an unset count reads 0, never null. The fields are
 * package-private.
 */
package com.torvano.gameapp.platform.model;

public class Usersignnew {
    // dailyshare_status	是	boolean	分享是否开启
    // todaysign	是	boolean	是否签到
    // todaydraw	是	boolean	是否领取定时签到奖励
    // todaysharedraw	是	boolean	是否领取分享签到奖励
    // sign_num	是	int	签到次数
    boolean dailyshare_status;
    boolean todaysign;
    boolean todaydraw;
    boolean todaysharedraw;
    /**
     * An int here, unlike the String sign_num in Usersign. Moving a value between the two classes
     * needs a conversion, for example Integer.parseInt on the text, which throws on null or
     * non-numeric input.
     */
    int sign_num;


    public boolean isDailyshare_status() {
        return dailyshare_status;
    }

    public void setDailyshare_status(boolean dailyshare_status) {
        this.dailyshare_status = dailyshare_status;
    }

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

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }
}
