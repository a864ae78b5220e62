/*
 * Pairs a list of Rewardlistnew entries with a single Usersignnew record. Both fields are
 * package-private, start as null and are stored by reference without copies.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class NewsignrewardModel {

    List<Rewardlistnew> rewardlist;
    Usersignnew usersign;

    public List<Rewardlistnew> getRewardlist() {
        return rewardlist;
    }

    public void setRewardlist(List<Rewardlistnew> rewardlist) {
        this.rewardlist = rewardlist;
    }

    public Usersignnew getUsersign() {
        return usersign;
    }

    public void setUsersign(Usersignnew usersign) {
        this.usersign = usersign;
    }

}
