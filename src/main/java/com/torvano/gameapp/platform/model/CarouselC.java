package com.torvano.gameapp.platform.model;

/**
 * One slide of the index carousel. caruoseltype picks what a tap opens: "game" (adurl is the game
 * id), "redpacket", or "url" (adurl is the page and titlename its title).
 */
public class CarouselC {

    private String imgurl;
    private String caruoseltype;
    private String adurl;
    private String titlename;

    public String getImgurl() {
        return imgurl;
    }

    public String getCaruoseltype() {
        return caruoseltype;
    }

    public String getAdurl() {
        return adurl;
    }

    public String getTitlename() {
        return titlename;
    }
}
