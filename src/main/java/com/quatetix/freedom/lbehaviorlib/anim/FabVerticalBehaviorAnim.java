package com.quatetix.freedom.lbehaviorlib.anim;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;

/**
 * Moves a floating button straight down out of the parent layout to hide it and back to its place
 * to show it. The distance is from the button's top to the parent's bottom, so the button leaves
 * the screen whatever its bottom margin.
 */
public class FabVerticalBehaviorAnim extends AbsBehaviorAnim implements IBehaviorAnim {
    private CoordinatorLayout mParent;
    private View mFabView;

    public FabVerticalBehaviorAnim(CoordinatorLayout parent, View fabView) {
        mParent = parent;
        mFabView = fabView;
    }

    @Override
    public void show() {
        ViewCompat.animate(mFabView)
                .translationY(0)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

    @Override
    public void hide() {
        float distance = mParent.getHeight() - mFabView.getTop();
        ViewCompat.animate(mFabView)
                .translationY(distance)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

}
