package com.quatetix.freedom.lbehaviorlib.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;

/**
 * Slides a title bar up by its own height to hide it and back to its place to show it.
 */
public class TitleBehaviorAnim extends AbsBehaviorAnim implements IBehaviorAnim {
    private View mTitleView;

    public TitleBehaviorAnim(View titleView) {
        mTitleView = titleView;
    }

    @Override
    public void show() {
        ViewCompat.animate(mTitleView)
                .translationY(0)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

    @Override
    public void hide() {
        ViewCompat.animate(mTitleView)
                .translationY(-mTitleView.getHeight())
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .start();
    }

}
