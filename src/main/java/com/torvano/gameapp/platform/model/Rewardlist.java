/*
 * Describes one reward entry with name, type, amount, rule, day and a sign-in flag, and is
 * Serializable, so instances can be written with standard Java serialization since every field is
 * a String or an int.
 */
package com.torvano.gameapp.platform.model;

import java.io.Serializable;

public class Rewardlist implements Serializable {
    String reward_name; //名称
    String reward_type; //奖励类型
    String reward_num;  //该类型的值
    String description; //规则
    /**
     * Day index kept as a string, so sorting entries by day needs parsing; sorted as text, "10"
     * comes before "2".
     */
    String days;  // 第几天
    /**
     * An int, so a fresh instance reads 0 until setIsreport runs; nothing here limits it to 0 or
     * 1.
     */
    int isreport;  // 是否签到过

    public int getIsreport() {
        return isreport;
    }

    public void setIsreport(int isreport) {
        this.isreport = isreport;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
