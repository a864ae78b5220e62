package com.torvano.gameapp.platform.event;

import com.torvano.gameapp.platform.model.ApkDownLoadBean;

/**
 * Sent from the download lists to ApkDownLoadService; type 1 asks it to pause the download of
 * bean.
 */
public class ListToDownLoadServiceEvent extends BaseEvent {
    private ApkDownLoadBean bean;
    private int type;

    public ApkDownLoadBean getBean() {
        return bean;
    }

    public void setBean(ApkDownLoadBean bean) {
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
