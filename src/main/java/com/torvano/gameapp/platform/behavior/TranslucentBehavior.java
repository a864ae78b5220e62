/*
 * Fades a Toolbar's background in as a TextView sibling in the same CoordinatorLayout moves down,
 * recomputing the alpha each time the coordinator reports that the dependency changed.
 */
package com.torvano.gameapp.platform.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar>{
    // toolbar 的高
    private int mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 在这边判断要监听的跟随对象
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // The reference height is twice the toolbar's bottom and is captured once; for example, a
        // bottom of 100 gives 200, so a dependency at y 50 gives ratio 0.25 and alpha 63, while y
        // 300 clamps to 1 and full opacity.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }
        float dependencyY = dependency.getY();
        float ratio = dependencyY / mToolbarHeight;
        if (ratio >= 1) {
            ratio = 1;
        }
        child.setBackgroundColor(Color.argb((int) (255 * ratio), 63, 81, 181));
        return true;
    }
}
