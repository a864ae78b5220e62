/*
 * Holds one home-page icon entry as plain fields: display strings, a link and image URL, an
 * index_order and an Indexredevent object. It has no logic, and every field is a reference that
 * stays null until its setter is called.
 */
package com.torvano.gameapp.platform.model;

public class IndexIconBean {

    /**
     * Held as text, so compareTo orders "10" before "9"; parse it to a number before sorting icons
     * by it.
     */
    private String index_order;
    private Indexredevent indexredevent;
    private String cn_name;
    private String indexshow;
    private String caruoseltype;
    private String adurl;
    private String imgurl;

    public Indexredevent getIndexredevent() {
        return indexredevent;
    }

    public void setIndexredevent(Indexredevent indexredevent) {
        this.indexredevent = indexredevent;
    }

    public String getCaruoseltype() {
        return caruoseltype;
    }

    public void setCaruoseltype(String caruoseltype) {
        this.caruoseltype = caruoseltype;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getIndexshow() {
        return indexshow;
    }

    public void setIndexshow(String indexshow) {
        this.indexshow = indexshow;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getIndex_order() {
        return index_order;
    }

    public void setIndex_order(String index_order) {
        this.index_order = index_order;
    }
}
