/*
 * Groups two TaskModel lists, dailytask and oncetask. The fields are package-private, so code in
 * the same package can read them without the getters.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class TaskList {

    List<TaskModel> dailytask;
    List<TaskModel> oncetask;

    public List<TaskModel> getDailytask() {
        return dailytask;
    }

    public void setDailytask(List<TaskModel> dailytask) {
        this.dailytask = dailytask;
    }

    public List<TaskModel> getOncetask() {
        return oncetask;
    }

    public void setOncetask(List<TaskModel> oncetask) {
        this.oncetask = oncetask;
    }
}
