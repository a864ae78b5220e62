/*
 * Holds search values in two parallel pairs: a top string and a HotSearch list for gifts, and the
 * same pair for games. All four fields are set separately, so a list may be present while its
 * matching top string is null, or the other way round.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class GiftSearchHot {
    String topgiftsearch;
    List<HotSearch> hotgiftsearch;
    List<HotSearch> hotgamesearch;
    String topgamesearch;

    public String getTopgiftsearch() {
        return topgiftsearch;
    }

    public void setTopgiftsearch(String topgiftsearch) {
        this.topgiftsearch = topgiftsearch;
    }

    public List<HotSearch> getHotgiftsearch() {
        return hotgiftsearch;
    }

    public void setHotgiftsearch(List<HotSearch> hotgiftsearch) {
        this.hotgiftsearch = hotgiftsearch;
    }

    public List<HotSearch> getHotgamesearch() {
        return hotgamesearch;
    }

    public void setHotgamesearch(List<HotSearch> hotgamesearch) {
        this.hotgamesearch = hotgamesearch;
    }

    public String getTopgamesearch() {
        return topgamesearch;
    }

    public void setTopgamesearch(String topgamesearch) {
        this.topgamesearch = topgamesearch;
    }
}
