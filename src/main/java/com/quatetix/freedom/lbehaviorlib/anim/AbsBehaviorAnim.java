package com.quatetix.freedom.lbehaviorlib.anim;

import android.view.animation.Interpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;

/**
 * Holds the duration and interpolator shared by every show and hide animation.
 */
public abstract class AbsBehaviorAnim {
    private static final int DEFAULT_DURATION = 400;

    private final int mDuration = DEFAULT_DURATION;
    private final Interpolator mInterpolator = new LinearOutSlowInInterpolator();

    public int getDuration() {
        return mDuration;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }
}
