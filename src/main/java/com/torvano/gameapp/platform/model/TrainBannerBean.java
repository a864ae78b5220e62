package com.torvano.gameapp.platform.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * One banner page of the training shop, built by hand from a carousel image URL.
 */
public class TrainBannerBean extends SimpleBannerInfo {
    private String image;

    public String getImage() {
        return image;
    }

    public TrainBannerBean(String image) {
        this.image = image;
    }

    @Override
    public Object getXBannerUrl() {
        return image;
    }
}
