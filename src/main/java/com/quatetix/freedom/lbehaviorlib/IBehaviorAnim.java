package com.quatetix.freedom.lbehaviorlib;

/**
 * The animation a behavior runs to show or hide its view.
 */
public interface IBehaviorAnim {
    void show();
    void hide();
}
