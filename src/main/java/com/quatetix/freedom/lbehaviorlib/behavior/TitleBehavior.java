/*
 * A CommonBehavior whose show and hide animation is a TitleBehaviorAnim built on the child view.
 * The (Context, AttributeSet) constructor lets CoordinatorLayout create it from a layout
 * attribute.
 */
package com.quatetix.freedom.lbehaviorlib.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.quatetix.freedom.lbehaviorlib.IBehavior;
import com.quatetix.freedom.lbehaviorlib.IBehaviorAnim;
import com.quatetix.freedom.lbehaviorlib.anim.TitleBehaviorAnim;

public class TitleBehavior extends CommonBehavior implements IBehavior {

    public TitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public IBehaviorAnim createBehaviorAnim(CoordinatorLayout parent, View child) {
        // Only the child is passed, and the parent argument goes unused.
        return new TitleBehaviorAnim(child);
    }

}
