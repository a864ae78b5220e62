package com.torvano.gameapp.platform.model;

/**
 * Reply of member/inviteurl: the invite link with the title and text used when sharing it.
 */
public class TorvaNoShareReqest {
    private String url;
    private String title;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
