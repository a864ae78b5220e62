package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of index/index: the search hint, the carousel, the hot and new game rows, and the
 * red packet event shown on the home page.
 */
public class Shuffling {
    private String hotsearch;
    private List<CarouselC> carousel;
    private List<NewGame> hotgame;
    private List<NewGame> newgame;
    private Indexredevent indexredevent;

    public String getHotsearch() {
        return hotsearch;
    }

    public List<CarouselC> getCarousel() {
        return carousel;
    }

    public List<NewGame> getHotgame() {
        return hotgame;
    }

    public List<NewGame> getNewgame() {
        return newgame;
    }

    public Indexredevent getIndexredevent() {
        return indexredevent;
    }
}
