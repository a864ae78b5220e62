package com.quatetix.freedom.lbehaviorlib.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;

/**
 * Slides a bottom bar down by its own height to hide it and back to its place to show it.
 */
public class BottomBehaviorAnim extends AbsBehaviorAnim implements IBehaviorAnim {
    private View mBottomView;

    public BottomBehaviorAnim(View bottomView) {
        mBottomView = bottomView;
    }

    @Override
    public void show() {
        ViewCompat.animate(mBottomView)
                .translationY(0)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

    @Override
    public void hide() {
        ViewCompat.animate(mBottomView)
                .translationY(mBottomView.getHeight())
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

}
