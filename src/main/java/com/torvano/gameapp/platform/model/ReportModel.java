/*
 * Pairs a list of Rewardlist entries with one Usersign value; the fields are package-private, null
 * until set, and returned without copying.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class ReportModel {
    List<Rewardlist> rewardlist;
    Usersign usersign;

    public List<Rewardlist> getRewardlist() {
        return rewardlist;
    }

    public void setRewardlist(List<Rewardlist> rewardlist) {
        this.rewardlist = rewardlist;
    }

    public Usersign getUsersign() {
        return usersign;
    }

    public void setUsersign(Usersign usersign) {
        this.usersign = usersign;
    }

}
