/*
 * Wraps one ApkDownLoadBean reference; the getter returns the very object the setter stored, with
 * no copy made.
 */
package com.torvano.gameapp.platform.event;

import com.torvano.gameapp.platform.model.ApkDownLoadBean;

public class DownLoadServiceToListEvent extends BaseEvent {
    private ApkDownLoadBean bean;

    public ApkDownLoadBean getBean() {
        return bean;
    }

    public void setBean(ApkDownLoadBean bean) {
        this.bean = bean;
    }
}
