package com.torvano.gameapp.platform.model;

/**
 * A lucky-draw prize: an entry of LuckPrizeModel.drawlist, and also the data of the sign/userdraw
 * reply (the prize won), matched to the list by id.
 */
public class Prize {

    private String id;
    private String draw_name;
    private String draw_num;
    private String imgurl;

    public String getId() {
        return id;
    }

    public String getDraw_name() {
        return draw_name;
    }

    public String getDraw_num() {
        return draw_num;
    }

    public String getImgurl() {
        return imgurl;
    }
}
