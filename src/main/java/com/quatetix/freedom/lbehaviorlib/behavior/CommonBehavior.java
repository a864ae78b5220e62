package com.quatetix.freedom.lbehaviorlib.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehavior;
import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;

/**
 * Base of the behaviors: hides its view when the content scrolls up (finger moves up) and shows it
 * again when the content scrolls down. Each subclass supplies the animation through
 * {@link #createBehaviorAnim(CoordinatorLayout, View)}, created once on the first layout.
 */
public abstract class CommonBehavior extends CoordinatorLayout.Behavior<View> implements IBehavior {

    /** Scroll distance, in pixels, gathered in one direction before the view is hidden or shown. */
    private static final int MIN_SCROLL_DISTANCE = 10;

    private IBehaviorAnim mBehaviorAnim;
    private boolean isHide;
    private int mScrollDistance;

    public CommonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        if (mBehaviorAnim == null) {
            mBehaviorAnim = createBehaviorAnim(parent, child);
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A change of direction starts the count again.
        if ((dy > 0 && mScrollDistance < 0) || (dy < 0 && mScrollDistance > 0)) {
            mScrollDistance = 0;
        }
        mScrollDistance += dy;
        if (mScrollDistance > MIN_SCROLL_DISTANCE && !isHide) {
            hide();
            mScrollDistance = 0;
        } else if (mScrollDistance < -MIN_SCROLL_DISTANCE && isHide) {
            show();
            mScrollDistance = 0;
        }
    }

    @Override
    public void show() {
        isHide = false;
        if (mBehaviorAnim != null) {
            mBehaviorAnim.show();
        }
    }

    @Override
    public void hide() {
        isHide = true;
        if (mBehaviorAnim != null) {
            mBehaviorAnim.hide();
        }
    }
}
