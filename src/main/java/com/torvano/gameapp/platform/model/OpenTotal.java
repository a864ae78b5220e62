/*
 * Bundles three OpenList sections named today, history and tomorrow. Each is independent, stays
 * null until its setter runs and is held by the reference passed in.
 */
package com.torvano.gameapp.platform.model;

public class OpenTotal {

    OpenList today;//今天的
    OpenList history;//历史的
    OpenList tomorrow;//明天的

    public OpenList getToday() {
        return today;
    }

    public void setToday(OpenList today) {
        this.today = today;
    }

    public OpenList getHistory() {
        return history;
    }

    public void setHistory(OpenList history) {
        this.history = history;
    }

    public OpenList getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(OpenList tomorrow) {
        this.tomorrow = tomorrow;
    }


}
