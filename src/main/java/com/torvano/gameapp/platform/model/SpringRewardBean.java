/*
 * Holds a status string, a message and a DataBean with two int values, rewardtype and reward.
 */
package com.torvano.gameapp.platform.model;

public class SpringRewardBean {

    private DataBean data;
    private String sendstatus;
    private String sendmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(String sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getSendmsg() {
        return sendmsg;
    }

    public void setSendmsg(String sendmsg) {
        this.sendmsg = sendmsg;
    }

    /**
     * Both ints default to 0. A reply where they were never set therefore reads as type 0 with
     * reward 0, and it cannot be told apart from an explicit zero.
     */
    public static class DataBean {

        private int rewardtype;
        private int reward;

        public int getRewardtype() {
            return rewardtype;
        }

        public void setRewardtype(int rewardtype) {
            this.rewardtype = rewardtype;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
