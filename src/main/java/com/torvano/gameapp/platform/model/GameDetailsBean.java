/*
 * Builds a game detail screen as a list of rows, one GameDetailsBean per row, for an adapter from
 * BaseRecyclerViewAdapterHelper. The constructor fixes a type code from the constants, and
 * getItemType hands it to the adapter to pick each row's layout. Each type code pairs with one of
 * the data fields (labels, images, description, gifts, VIP table, comments, info, servers, pay
 * notice, welfare), but the class does not enforce the pairing. A row whose matching field was
 * never set holds null there.
 */
package com.torvano.gameapp.platform.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Implementing MultiItemEntity lets a multi-type adapter ask each row for its type. Each of the
 * ten codes below must stay unique, or two row kinds would share one layout.
 */
public class GameDetailsBean implements MultiItemEntity {
    /**
     * Codes 1 to 10 are consecutive and distinct; a new row kind needs an unused value and its own
     * layout registered in the adapter.
     */
    public static final int GAME_LABEL = 1;
    public static final int GAME_IMAGE = 2;
    public static final int GAME_INTR = 3;
    public static final int GAME_GIFT = 4;
    public static final int GAME_VIP_TABLE = 5;
    public static final int GAME_COMMENT = 6;
    public static final int GAME_INFO = 7;

    public static final int SERVICE_INFO = 8;
    public static final int GAME_PAY_NOTICE = 9;
    public static final int GAME_WELFARE = 10;


    /**
     * These lists reuse nested types from GameInfoBean and RechargeCenterBean, so changes to those
     * classes change what these rows can show.
     */
    private List<GameInfoBean.DataBean.Welfare> welfareList;
    private List<RechargeCenterBean.DataBean.PayindexnoticeBean> paynotice;
    private List<GameInfoBean.DataBean.Serverdata> serverdata;
    private List<GameDetailInfoBean> gameInfos;

    public List<GameInfoBean.DataBean.Welfare> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<GameInfoBean.DataBean.Welfare> welfareList) {
        this.welfareList = welfareList;
    }

    /**
     * 充值须知
     */
    public List<RechargeCenterBean.DataBean.PayindexnoticeBean> getPaynotice() {
        return paynotice;
    }

    public void setPaynotice(List<RechargeCenterBean.DataBean.PayindexnoticeBean> paynotice) {
        this.paynotice = paynotice;
    }

    public List<GameInfoBean.DataBean.Serverdata> getServerdata() {
        return serverdata;
    }

    public void setServerdata(List<GameInfoBean.DataBean.Serverdata> serverdata) {
        this.serverdata = serverdata;
    }

    public List<GameDetailInfoBean> getGameInfos() {
        return gameInfos;
    }

    public void setGameInfos(List<GameDetailInfoBean> gameInfos) {
        this.gameInfos = gameInfos;
    }

    /**
     * Section data for the other row kinds, each left null unless set.
     */
    private String gameid;
    private List<CommentBean.DataBean.EvlistBean> evlist;
    private GameInfoBean.DataBean.EvaluatedataBean evaluatedata;
    private List<GameInfoBean.DataBean.VipdataBean> vipdata;
    private List<GiftBean.DataBean.LibaoinfoBean> libaoinfo;
    private List<TypeGameBean.DataBean.Label> label;
    private List<String> bigimage;
    private String description;


    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public List<CommentBean.DataBean.EvlistBean> getEvlist() {
        return evlist;
    }

    public void setEvlist(List<CommentBean.DataBean.EvlistBean> evlist) {
        this.evlist = evlist;
    }

    public GameInfoBean.DataBean.EvaluatedataBean getEvaluatedata() {
        return evaluatedata;
    }

    public void setEvaluatedata(GameInfoBean.DataBean.EvaluatedataBean evaluatedata) {
        this.evaluatedata = evaluatedata;
    }

    public List<GameInfoBean.DataBean.VipdataBean> getVipdata() {
        return vipdata;
    }

    public void setVipdata(List<GameInfoBean.DataBean.VipdataBean> vipdata) {
        this.vipdata = vipdata;
    }

    public List<GiftBean.DataBean.LibaoinfoBean> getLibaoinfo() {
        return libaoinfo;
    }

    public void setLibaoinfo(List<GiftBean.DataBean.LibaoinfoBean> libaoinfo) {
        this.libaoinfo = libaoinfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TypeGameBean.DataBean.Label> getLabel() {
        return label;
    }

    public List<String> getBigimage() {
        return bigimage;
    }

    public void setBigimage(List<String> bigimage) {
        this.bigimage = bigimage;
    }

    public void setLabel(List<TypeGameBean.DataBean.Label> label) {
        this.label = label;
    }

    /**
     * Set only in the constructor and with no setter, so a row cannot change its kind after
     * creation.
     */
    private int itemType;

    public  GameDetailsBean(int type){
        this.itemType=type;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
