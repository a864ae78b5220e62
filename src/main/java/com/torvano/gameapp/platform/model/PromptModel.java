/*
 * Holds two Downloadprompt values, downloadapp and mibpayexplain, behind plain getters and
 * setters; both stay null until set, and nothing here checks or copies them.
 */
package com.torvano.gameapp.platform.model;

/**
 * 提示框
 */
public class PromptModel {
    Downloadprompt downloadapp;
    Downloadprompt mibpayexplain;

    public Downloadprompt getMibpayexplain() {
        return mibpayexplain;
    }

    public void setMibpayexplain(Downloadprompt mibpayexplain) {
        this.mibpayexplain = mibpayexplain;
    }

    public Downloadprompt getDownloadapp() {
        return downloadapp;
    }

    public void setDownloadapp(Downloadprompt downloadapp) {
        this.downloadapp = downloadapp;
    }
}
