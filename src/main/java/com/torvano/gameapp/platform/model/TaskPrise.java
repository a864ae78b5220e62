/*
 * Holds one String, dailytaskmsg, which stays null until its setter runs.
 */
package com.torvano.gameapp.platform.model;

public class TaskPrise {

    String dailytaskmsg;

    public String getDailytaskmsg() {
        return dailytaskmsg;
    }

    public void setDailytaskmsg(String dailytaskmsg) {
        this.dailytaskmsg = dailytaskmsg;
    }
}
