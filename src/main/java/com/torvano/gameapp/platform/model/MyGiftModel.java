package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * The data of the libao/usergiftlist reply as read through OkHttpUtils.Post: the paging block and
 * one page of the user's gifts.
 */
public class MyGiftModel {

    private Page page;
    private List<MyGift> giftlist;

    public Page getPage() {
        return page;
    }

    public List<MyGift> getGiftlist() {
        return giftlist;
    }
}
