/*
 * Wraps one TaskList, and its getter returns null until setTasklist is called.
 */
package com.torvano.gameapp.platform.model;

public class TaskListModel {

    TaskList tasklist;

    public TaskList getTasklist() {
        return tasklist;
    }

    public void setTasklist(TaskList tasklist) {
        this.tasklist = tasklist;
    }
}
