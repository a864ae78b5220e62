/*
 * Plain mutable holder for one agent's offer on a game, mixing listing values kept as strings
 * (rates, names, colors, links, labels) with per-item download state: a download id, pause and
 * start flags and a progress value. There is no logic; every accessor just reads or writes its own
 * field. Callers therefore own all consistency between the flags, the progress and the listing
 * values.
 */
package com.torvano.gameapp.platform.model;

public class Agent{


    /**
     * Fields declared without an access modifier are package-private, so other classes in this
     * package can read and write them directly without going through the accessors.
     */
    String agent;
    String gameid;
    String down;
    /**
     * Rates are kept as raw strings; nothing here parses or checks them, so callers must convert
     * them and handle empty or malformed text themselves.
     */
    String rate;
    String firstrate;
    String gamename;
    String agentcolor;
    /**
     * 代理logo
     */
    String agenticon;
    /**
     * 代理名称
     */
    String agentname;
    /**
     * 代理游戏包名
     */
    String appid;
    /**
     * This flag has two readers, isIscheck() and ischeck(), which both return this same field;
     * setIscheck() is its only writer.
     */
    boolean ischeck;

    private String publicity;

    private String partner_rate;

    public String getPartner_rate() {
        return partner_rate;
    }

    public void setPartner_rate(String partner_rate) {
        this.partner_rate = partner_rate;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    /***
     * 下载id
     */
    private int downLoadId;



    public int getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(int downLoadId) {
        this.downLoadId = downLoadId;
    }

    /***
     * 是否停止
     */
    private boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    /**
     * The pause and start flags are independent booleans that both default to false; nothing here
     * stops both being true at once.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /***
     * 是否正在下载
     */
    private boolean isStart;



    /**
     * Progress is stored exactly as given with no range check, so any int value, including a
     * negative one, is accepted.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    private String micon;

    public String getMicon() {
        return micon;
    }

    public void setMicon(String micon) {
        this.micon = micon;
    }

    private String image;

    public String getImage() {

    return image;
}

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 游戏名字
     */
    private String gameName;

    /**
     * gameName is a separate field from gamename, differing only in case; each has its own
     * accessor pair, so writing one leaves the other unchanged.
     */
    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getChannelgame() {
        return channelgame;
    }

    public void setChannelgame(String channelgame) {
        this.channelgame = channelgame;
    }

    /**
     * 经纪人
     */
    String channelgame;

    public String getChannelgame_url() {
        return channelgame_url;
    }

    public void setChannelgame_url(String channelgame_url) {
        this.channelgame_url = channelgame_url;
    }

    /**
     * 联系按钮链接
     */
    String channelgame_url;

    public String getAgentcolor() {
        return agentcolor;
    }

    public void setAgentcolor(String agentcolor) {
        this.agentcolor = agentcolor;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getAgenticon() {
        return agenticon;
    }

    public void setAgenticon(String agenticon) {
        this.agenticon = agenticon;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFirstrate() {
        return firstrate;
    }

    public void setFirstrate(String firstrate) {
        this.firstrate = firstrate;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
}
