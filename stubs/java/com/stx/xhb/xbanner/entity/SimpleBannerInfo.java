/*
 * Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb.xbanner, not served by the registry here):
 * a banner item that gives the image the banner shows.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
