package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * Reply of sign/newusersign: the reward granted for today's sign-in. Serializable, because it
 * travels to LuckdrawActivity as the "data" extra.
 */
public class SigninModel implements Serializable {
    private String reward_name;
    private String reward_num;

    public String getReward_name() {
        return reward_name;
    }

    public String getReward_num() {
        return reward_num;
    }
}
