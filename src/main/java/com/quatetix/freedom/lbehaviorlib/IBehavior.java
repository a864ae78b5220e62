/*
 * Contract for a behavior that can show or hide its view and build the IBehaviorAnim that animates
 * that view.
 */
package com.quatetix.freedom.lbehaviorlib;

import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public interface IBehavior {
    void show();
    void hide();
    @NonNull IBehaviorAnim createBehaviorAnim(CoordinatorLayout parent, View child);
}
