package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of member/invitelist: one page of invited friends plus the paging info.
 */
public class ShareList {
    private Page page;
    private List<Invitelist> invitelist;

    public Page getPage() {
        return page;
    }

    public List<Invitelist> getInvitelist() {
        return invitelist;
    }
}
