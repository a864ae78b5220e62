/*
 * Binds GameRankFragment's SlidingTabLayout and ViewPager from the fragment's view and clears both
 * in unbind; no click listeners are attached.
 */
package com.torvano.gameapp.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvano.gameapp.platform.R;

/**
 * Binds the annotated views of GameRankFragment and wires its click handlers.
 */
public class GameRankFragment_ViewBinding implements Unbinder {
    private GameRankFragment target;

    @UiThread
    public GameRankFragment_ViewBinding(GameRankFragment target, View source) {
        this.target = target;

        // Both are required lookups that throw on a missing id or on a view of the wrong class.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRankFragment target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
