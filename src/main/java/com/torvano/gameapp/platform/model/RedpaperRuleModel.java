/*
 * Holds one list of rule strings, returned and replaced by reference; it stays null until
 * setRedpacketrule is called.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

//用户分红包详情-活动规则
public class RedpaperRuleModel {

    private List<String> redpacketrule;

    public List<String> getRedpacketrule() {
        return redpacketrule;
    }

    public void setRedpacketrule(List<String> redpacketrule) {
        this.redpacketrule = redpacketrule;
    }
}
