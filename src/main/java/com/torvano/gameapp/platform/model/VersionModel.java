package com.torvano.gameapp.platform.model;

import java.io.Serializable;

/**
 * Reply of auth/appversion. Serializable, because it travels to UpdataActivity as the
 * "version" extra; version_code is a whole number as text and mastdown "1" forces the update.
 */
public class VersionModel implements Serializable {
    private String version;
    private String version_code;
    private String appsize;
    private String mastdown;
    private String content;
    private String apkurl;

    public String getVersion() {
        return version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getAppsize() {
        return appsize;
    }

    public String getMastdown() {
        return mastdown;
    }

    public String getContent() {
        return content;
    }

    public String getApkurl() {
        return apkurl;
    }
}
