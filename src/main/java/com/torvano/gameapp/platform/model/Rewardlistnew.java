package com.torvano.gameapp.platform.model;

/**
 * One day of the seven-day sign-in reward list from sign/newsignreward: the reward name and
 * its amount, both shown as text.
 */
public class Rewardlistnew {
    private String reward_name;
    private String reward_num;

    public String getReward_name() {
        return reward_name;
    }

    public String getReward_num() {
        return reward_num;
    }
}
