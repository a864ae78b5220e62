/*
 * Animates a view in and out by scaling it on both axes between full size (1) and zero, with the
 * duration and interpolator taken from AbsBehaviorAnim. show() makes the view visible as the grow
 * starts. hide() makes it invisible only once the shrink has finished.
 */
package com.quatetix.freedom.lbehaviorlib.anim;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;

public class FabScaleBehaviorAnim extends AbsBehaviorAnim implements IBehaviorAnim {
    private View mFabView;

    public FabScaleBehaviorAnim(View fabView) {
        mFabView = fabView;
    }

    @Override
    public void show() {
        // The target is the absolute scale 1, so calling show() on a view already at full size
        // runs without any visible change.
        ViewCompat.animate(mFabView)
                .scaleX(1)
                .scaleY(1)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Visibility is restored at the start so that a view left INVISIBLE by
                        // hide() can be seen while it grows from scale 0.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    @Override
    public void hide() {
        ViewCompat.animate(mFabView)
                .scaleX(0)
                .scaleY(0)
                .setDuration(getDuration())
                .setInterpolator(getInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // INVISIBLE is set only after the shrink ends, so the scale-down itself
                        // stays on screen; INVISIBLE rather than GONE keeps the view's layout
                        // space.
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

}
